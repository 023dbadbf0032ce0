/*
 * Stores the application context in a static field during onCreate, for app-wide access.
 */
package berikan.id

import android.app.Application
import android.content.Context

class MainApplication: Application() {

    companion object{
        private var CONTEXT : Context? = null
        /**
         * The cast fails if called before onCreate.
         */
        fun getInstance() : MainApplication = getContext() as MainApplication
        fun getContext() : Context? = CONTEXT
    }

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
    }
}
