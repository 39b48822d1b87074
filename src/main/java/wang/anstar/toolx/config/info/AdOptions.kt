package wang.anstar.toolx.config.info

import wang.anstar.studio.libs.AdListener

/** One load or show request: the placement it serves and who hears its events. */
class AdOptions(val placement: String, val callback: AdListener? = null)
