/*
 * Holds a target activity class, a text and a time in milliseconds (default 4000). Because it is
 * Serializable, it can be put in an Intent extra.
 */
package wang.anstar.tools.model

import androidx.appcompat.app.AppCompatActivity
import java.io.Serializable

data class LoadingModel<T:AppCompatActivity>(
	val targetActivity: Class<T>,
	val text:String = "loading...",
	val timeMillis:Long = 4_000L
):Serializable{
	companion object{
		@JvmStatic
		val KEY_LOADING = "LOADING"
		@JvmStatic
		val KEY_FROM_LOAD = "FROM.LOADING"
	}
}
