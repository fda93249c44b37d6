/*
 * Models profile activity events read from JSON. An open base class carries the type string and
 * creation stamp, and each nested subclass carries a typed Content payload for one known type. The
 * companion's deserializer reads each record twice: first as a base Event to learn its type, then
 * as the matching subclass. content() lets callers get the payload without casting. StatusUpdate
 * adds a duration, date formatting, and equality keyed on its client identifier.
 */
package com.syderix.core.model

import androidx.annotation.Keep
import com.google.gson.Gson
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.max
import locale.LocaleUtils
import app.util2.DeserializerAdapter
import app.util2.secondsToDate
import app.util2.toEpochSeconds

@Keep
open class Event(val type:String, val created_at_stamp: Long) : Serializable {
   companion object {
      const val EVENT_UNKNOWN = "UNKNOWN"
      const val EVENT_TYPE_PHOTO_CHANGE = "PROFILE_PHOTO_CHANGE"
      const val EVENT_TYPE_PHOTO_DELETED = "PROFILE_PHOTO_DELETED"
      const val EVENT_USERNAME_CHANGE = "PROFILE_USERNAME_CHANGE"
      const val EVENT_TYPE_STATUS_UPDATE = "ONLINE_STATUS"
      const val EVENT_TYPE_BIO_CHANGE = "PROFILE_BIO_CHANGE"

      // Reads the base event first to get its type, then parses the json again as the matching subclass.
      fun gsonDeserializer(gson: Gson) = DeserializerAdapter<Event>(gson) { json, _, _, _ ->
         val event = gson.fromJson(json, Event::class.java)
         // Any other type maps to Unknown, including EVENT_UNKNOWN and a missing type; Unknown's
         // Content has no fields, so its payload is dropped.
         when (event.type) {
            EVENT_TYPE_PHOTO_CHANGE -> gson.fromJson(json, PhotoChange::class.java)
            EVENT_USERNAME_CHANGE -> gson.fromJson(json, UsernameChange::class.java)
            EVENT_TYPE_PHOTO_DELETED -> gson.fromJson(json, PhotoDeleted::class.java)
            EVENT_TYPE_STATUS_UPDATE -> gson.fromJson(json, StatusUpdate::class.java)
            EVENT_TYPE_BIO_CHANGE -> gson.fromJson(json, BioChange::class.java)
            else -> {
               gson.fromJson(json, Unknown::class.java)
            }
         }
      }
   }

   /**
    * The base result is null; each subclass overrides this to return its own Content and narrows
    * the return type.
    */
   open fun content() : Any? = null

   @Keep
   class PhotoChange(created_at_stamp: Long, val content: Content) :
      Event(EVENT_TYPE_PHOTO_CHANGE, created_at_stamp) {

      @Keep
      class Content(
         val created_at: Long,
         val profile_photo_id: Int,
         val small_photo_url: String?,
         val medium_photo_url: String?,
         val big_photo_url: String?,
         val video_file_url: String?
      )

      override fun content(): Content {
         return content
      }
   }

   @Keep
   class Unknown(created_at_stamp: Long, val content: Content) : Event(EVENT_UNKNOWN, created_at_stamp) {

      @Keep
      class Content(
      )

      override fun content(): Content {
         return content
      }
   }

   @Keep
   class PhotoDeleted(created_at_stamp: Long, val content: Content) :
      Event(EVENT_TYPE_PHOTO_DELETED, created_at_stamp) {

      @Keep
      class Content(
         val profile_photo_id: Int = 0,
         val small_photo_url: String?,
         val medium_photo_url: String?,
         val big_photo_url: String?,
         val video_file_url: String?
      )

      override fun content(): Content {
         return content
      }
   }

   @Keep
   class UsernameChange(created_at_stamp: Long, val content: Content) :
      Event(EVENT_USERNAME_CHANGE, created_at_stamp) {

      @Keep
      class Content(
         val created_at: Long,
         val previous_value: String,
         val new_value: String
      )

      override fun content(): Content {
         return content
      }
   }

   @Keep
   class BioChange(created_at_stamp: Long, val content: Content) :
      Event(EVENT_TYPE_BIO_CHANGE, created_at_stamp) {

      @Keep
      class Content(
         val created_at: Long,
         val previous_value: String,
         val new_value: String
      )

      override fun content(): Content {
         return content
      }
   }

   @Keep
   class StatusUpdate(created_at_stamp: Long, val content: Content) :
      Event(EVENT_TYPE_STATUS_UPDATE, created_at_stamp), Serializable {

      @Keep
      class Content(
         val from_stamp: Long,
         val to_stamp: Long,
         val client_identifier: Long,
      ) : Serializable {
         /**
          * A to_stamp of zero or below means the status has not ended, so the span runs to the
          * current time and is floored at zero. For example, from_stamp 100 with to_stamp 160
          * gives 60, and to_stamp 0 at a current time of 130 gives 30.
          */
         fun durationInSeconds() : Long {
            return if (to_stamp <= 0) {
               max(0L, Date().toEpochSeconds() - from_stamp)
            } else {
               to_stamp - from_stamp
            }
         }
      }

      /**
       * Two updates are equal when their client identifiers match, whatever their stamps are, so
       * sets and maps keep one update per identifier.
       */
      override fun equals(other: Any?): Boolean {
         return other is StatusUpdate && other.content.client_identifier == content.client_identifier;
      }

      override fun hashCode(): Int {
         // Folds the high and low 32 bits of the identifier together to match equals, so equal
         // updates share a hash.
         return (content.client_identifier xor content.client_identifier.ushr(32)).toInt()
      }

      override fun content(): Content {
         return content
      }

      /**
       * Builds a new formatter on each call in the app locale, giving the day and abbreviated
       * month, such as "05 Mar" in English.
       */
      fun getFormattedDate(): String {
         val date = secondsToDate(created_at_stamp)
         val format = SimpleDateFormat("dd MMM", LocaleUtils.getLocale())
         return format.format(date)
      }
   }


}
