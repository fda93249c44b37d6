/*
 * Stand-in for ObjectBox's Transaction (io.objectbox:objectbox-java). The in-memory stand-in store
 * writes each object under its Box's lock instead, so a transaction is only the token that the
 * generated cursor factories pass on.
 */
package io.objectbox;

public class Transaction {
    Transaction() {
    }
}
