/*
 * One proxy server's location and endpoint as a serializable tree node; the recommend, used and
 * ping fields sit outside data-class equality and copy.
 */
package wang.anstar.studio.mobie.db.model

import androidx.annotation.Keep
import java.io.Serializable
import wang.anstar.studio.libs.TreeNode

@Keep
data class ProxyServer(
    val id: Int = 0,
    val country: String,
    val city: String,
    val name: String,
    val ip: String,
    val port: Int,
) : TreeNode(), Serializable {
    override var childNode: MutableList<TreeNode>? = null
    var recommend = false
    var used = false
    var ping = 20
}
