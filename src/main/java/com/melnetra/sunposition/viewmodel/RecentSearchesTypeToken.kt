/*
 * Captures List<DataItem> so Gson can rebuild that generic list.
 */
package com.melnetra.sunposition.viewmodel

import com.google.gson.reflect.TypeToken
import com.melnetra.sunposition.model.DataItem

class RecentSearchesTypeToken : TypeToken<List<DataItem>>()
