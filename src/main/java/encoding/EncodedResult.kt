package encoding

/**
 * What an encoder hands back: the encoded text.
 */
class EncodedResult(val result: Any?)
