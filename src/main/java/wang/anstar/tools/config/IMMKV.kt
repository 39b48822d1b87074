/*
 * Wraps MMKV startup and store opening; init must run before openStore is called or INSTANCE is
 * first read.
 */
package wang.anstar.tools.config

import android.content.Context
import com.tencent.mmkv.MMKV

abstract class IMMKV {
    companion object {
        fun init(context: Context) {
            MMKV.initialize(context)
        }

        fun openStore(space: String = "mmkv.configs"): MMKV = MMKV.mmkvWithID(space)

        val INSTANCE by lazy { openStore() }
    }
}
