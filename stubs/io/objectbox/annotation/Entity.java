/*
 * Stand-in for ObjectBox's @Entity annotation (io.objectbox:objectbox-java-api): marks a class
 * whose objects a BoxStore keeps. The stand-in store learns its entities from the EntityInfo
 * classes registered on BoxStoreBuilder, so the mark only documents the class.
 */
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
