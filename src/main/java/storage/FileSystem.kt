/*
 * Declares file operations as an interface: reading, writing and appending go through okio Source
 * and Sink streams, and deleting, renaming, creating directories, checking existence and sizing
 * work on java.io File paths.
 */
package storage

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okio.Sink
import okio.Source

interface FileSystem {
    @Throws(FileNotFoundException::class)
    fun openRead(file: File): Source

    @Throws(FileNotFoundException::class)
    fun openWrite(file: File): Sink

    @Throws(IOException::class)
    fun delete(file: File)

    fun exists(file: File): Boolean

    @Throws(IOException::class)
    fun rename(from: File, to: File)

    @Throws(IOException::class)
    fun mkdirs(file: File)

    @Throws(FileNotFoundException::class)
    fun openAppend(file: File): Sink

    fun length(file: File): Long

    companion object
}
