/*
 * Shows a list of strings, one TextView row each.
 */
package wang.anstar.studio.libs

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** One text row per item of [items]. */
class ProxyOptionAdapter(private val context: Context, private val items: MutableList<String>) :
    RecyclerView.Adapter<ProxyOptionAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * The root of item_proxy_option must be a TextView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_proxy_option, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.text.text = items[position]
    }

    /**
     * items is held by reference, so edits show only after whoever makes them calls a notify
     * method.
     */
    override fun getItemCount(): Int = items.size
}
