package wang.anstar.tools.usecase

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.startup.Initializer
import wang.anstar.tools.config.Configs
import wang.anstar.tools.config.IMMKV
import wang.anstar.tools.config.ISPKV

open class ISetupInitializer: Initializer<Unit> {

	override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
	}

	override fun create(ctx: Context) {
		initialize(ctx)
	}

	open fun initialize(ctx: Context) {
		var context: Context? = ctx
		// Unwraps ContextWrapper layers until the Application is reached.
		while (context !is Application) {
			context = if (context is ContextWrapper) context.baseContext else null
			if (context == null) break
		}
		// A chain that ends without the Application (an activity's ends on its base context) falls
		// back to the application context.
		APPLICATION = (context ?: ctx.applicationContext) as Application

		// 初始化kv
		IMMKV.init(ctx)
		ISPKV.init(ctx)
        Configs.getInstance(ctx).init()
	}
	
	companion object{
		/**
		 * Reading this before initialize() runs throws UninitializedPropertyAccessException.
		 */
		lateinit var APPLICATION: Application
			private set
	}
}
