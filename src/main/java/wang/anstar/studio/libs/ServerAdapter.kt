/*
 * Shows a mixed list of country headers and servers, picking layout and binding by each item's
 * class. The list is held by reference and replaced whole by setList. Taps go to the one listener
 * set with setOnItemClickListener, which gets the adapter so it can read data at the tapped
 * position.
 */
package wang.anstar.studio.libs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import wang.anstar.studio.mobie.db.model.CountryServer
import wang.anstar.studio.mobie.db.model.ProxyServer

/**
 * The server list: a header row per [CountryServer] and a row per [ProxyServer] (flag, name, city,
 * ping and a check mark on the server in use).
 */
class ServerAdapter(data: MutableList<Any>) : RecyclerView.Adapter<ServerAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    var data: MutableList<Any> = data
        private set

    /**
     * Null until set; taps before then do nothing.
     */
    private var onItemClick: ((adapter: ServerAdapter, view: View, position: Int) -> Unit)? = null

    /** Shows [list] in place of the current rows. */
    fun setList(list: MutableList<Any>) {
        // Takes the list itself, not a copy, and rebinds every row.
        data = list
        notifyDataSetChanged()
    }

    /** Called with this adapter, the row view and its position on a tap on any row, headers included. */
    fun setOnItemClickListener(listener: (adapter: ServerAdapter, view: View, position: Int) -> Unit) {
        onItemClick = listener
    }

    /**
     * Anything that isn't a CountryServer gets the server type and layout.
     */
    override fun getItemViewType(position: Int): Int = if (data[position] is CountryServer) TYPE_COUNTRY else TYPE_SERVER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == TYPE_COUNTRY) R.layout.item_server_country else R.layout.item_server_node
        val holder = Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
        // Set once per holder, but the position is read at tap time, so a recycled holder reports
        // its current row; NO_POSITION during removal drops the tap.
        holder.itemView.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClick?.invoke(this, view, position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val view = holder.itemView
        // An item of neither class keeps the server layout as inflated, with nothing bound.
        when (val item = data[position]) {
            is CountryServer -> {
                view.findViewById<ImageView>(R.id.node_icon).setImageResource(CountryFlags.flag(item.country))
                view.findViewById<TextView>(R.id.node_country).text = CountryFlags.name(item.country)
            }
            is ProxyServer -> {
                view.findViewById<ImageView>(R.id.node_icon).setImageResource(CountryFlags.flag(item.country))
                view.findViewById<TextView>(R.id.node_name).text = item.name
                view.findViewById<TextView>(R.id.node_city).text = item.city
                // A ping of 120 shows as "120ms".
                view.findViewById<TextView>(R.id.node_ping).text = "${item.ping}ms"
                // Rebinding resets the check box to used.
                view.findViewById<CheckBox>(R.id.node_check).isChecked = item.used
            }
        }
    }

    override fun getItemCount(): Int = data.size

    private companion object {
        const val TYPE_COUNTRY = 0
        const val TYPE_SERVER = 1
    }
}
