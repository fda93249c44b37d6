package storage

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import stream.FileInput
import stream.FileOutput

interface FileSystem {
    /**
     * Throws when the file cannot be opened for reading, for example when it does not exist.
     */
    @Throws(FileNotFoundException::class)
    fun openRead(file: File): FileInput

    @Throws(FileNotFoundException::class)
    fun openWrite(file: File): FileOutput

    @Throws(IOException::class)
    fun delete(file: File)

    fun exists(file: File): Boolean

    @Throws(IOException::class)
    fun rename(from: File, to: File)

    @Throws(IOException::class)
    fun mkdirs(file: File)

    @Throws(FileNotFoundException::class)
    fun openAppend(file: File): FileOutput

    /**
     * Returns a Long because file sizes can exceed the Int range.
     */
    fun length(file: File): Long

    companion object
}
