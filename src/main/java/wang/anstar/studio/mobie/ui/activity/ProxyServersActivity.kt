/*
 * Lists proxy servers grouped by country and hands the tapped one back to whoever listens. The
 * repository's selectAll LiveData is observed. Each successful result is grouped by country, with
 * US renamed "Recommend Servers", and flattened into a CountryServer header followed by that
 * country's ProxyServer rows before being given to ServerAdapter. Tapping a ProxyServer row checks
 * its box, posts the server on FlowBus under "KEY_EVENT_SERVER_SELECTED" and closes the screen. A
 * back press shows an interstitial before finishing.
 */
package wang.anstar.studio.mobie.ui.activity

import android.os.Bundle
import android.widget.CheckBox
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import java.util.ArrayList
import wang.anstar.studio.libs.BaseToolbarActivity
import wang.anstar.studio.libs.ProxyServersBinding
import wang.anstar.studio.libs.ScreenUtils
import wang.anstar.studio.libs.ServerAdapter
import wang.anstar.studio.libs.SpacingDecoration
import wang.anstar.studio.libs.ViewIds
import wang.anstar.studio.libs.isNightMode
import wang.anstar.studio.libs.printLog
import wang.anstar.studio.mobie.db.model.CountryServer
import wang.anstar.studio.mobie.db.model.ProxyServer
import wang.anstar.studio.mobie.db.repo.AnstarRepository
import wang.anstar.tools.core.FlowBus
import wang.anstar.toolx.widgets.AdmitAdView

class ProxyServersActivity : BaseToolbarActivity() {

    private val myBinding by lazy { ProxyServersBinding.inflate(layoutInflater) }
    /**
     * Typed as Any because it mixes CountryServer headers with ProxyServer rows in display order.
     */
    private val servers = mutableListOf<Any>()
    private lateinit var recyclerAdapter: ServerAdapter

    override fun onInitToolBar() {
        val anstarToolbar = myBinding.anstarToolbar
        setSupportActionBar(anstarToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val toolBar = ImmersionBar.with(this, false)
        toolBar.statusBarDarkFont(!isNightMode(this))
        toolBar.titleBar(anstarToolbar)
        toolBar.fitsSystemWindows(true)
        toolBar.init()
        registerBackPressed {
            showInterstitial()
            finish()
        }

    }

    override fun onInitValue(savedInstanceState: Bundle?) {
        // The config callback runs before super.onInitValue and passes its value to
        // setNativeEnable.
        applyConfig {
            setNativeEnable(it)
        }
        super.onInitValue(savedInstanceState)
    }

    override fun onInitView() {
        val recyclerView = myBinding.serversRecyclerView
        recyclerView.addItemDecoration(SpacingDecoration(ScreenUtils.dpToPx(this, 5f)))
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerAdapter = ServerAdapter(servers)
        recyclerAdapter.setOnItemClickListener { adapter, v, position ->
            val node = adapter.data[position]
            // Header rows are CountryServer instances, so a tap on them falls through and does
            // nothing.
            if (node is ProxyServer) {
                val radio = v.findViewById<CheckBox>(ViewIds.node_check)
                radio.setChecked(true)
                // Posted through this activity's lifecycleScope just before finish.
                FlowBus.with<ProxyServer>("KEY_EVENT_SERVER_SELECTED").post(lifecycleScope, node)
                this.finish()
            }
        }
        recyclerView.adapter = recyclerAdapter

        val liveData = AnstarRepository.getInstance(this).selectAll()
        liveData.observe(this) {
            if (it.isSuccess) {
                val serverList = it.getOrThrow()
                printLog("xxxxxxxxxxxx ${serverList.size}")
                // mutableMapOf keeps insertion order, so groups appear in the order each country
                // first occurs. For JP, US, JP the result is the JP group with two servers, then
                // Recommend Servers.
                val nodeMap = mutableMapOf<String, ArrayList<ProxyServer>>()
                it.getOrThrow().toMutableList().forEach {
                    val country = if (it.country == "US") "Recommend Servers" else it.country
                    // Gets the country's bucket or creates and stores an empty one on first sight.
                    val list = nodeMap[country] ?: arrayListOf<ProxyServer>().apply {
                        nodeMap[country] = this
                    }
                    list.add(it)
                }
                nodeMap.forEach {
                    val country = CountryServer(it.key)
                    servers.add(country)
                    if (it.value.isNotEmpty()) {
                        servers.addAll(it.value)
                    }
                }
                // The adapter receives the same servers list object this activity keeps appending
                // to.
                recyclerAdapter.setList(servers)
            }
        }
    }

    override val adView: AdmitAdView get() {
        return myBinding.admitNativeView
    }

    override val binding: ProxyServersBinding get() {
        return myBinding
    }
}
