package sensors

import android.content.Context

/** The context the explore screen's sensor readers work in. */
class ContextProvider(val context: Context)
