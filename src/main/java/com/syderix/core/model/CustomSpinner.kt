/*
 * One spinner menu entry with id, title, color and icon; the constants name the ids.
 */
package com.syderix.core.model

import androidx.annotation.Keep

@Keep
data class CustomSpinner(val id:Int, val title:String, val titleColor:Int, val icon:Int){
   companion object {
      const val REMOVE_ID = 2
      const val OPEN_PROFILE_ID = 1
      const val ABOUT_ID = 0
   }
}
