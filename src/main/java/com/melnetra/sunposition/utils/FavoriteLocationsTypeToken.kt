/*
 * Captures List<DataItem> as a runtime type for Gson deserialization.
 */
package com.melnetra.sunposition.utils

import com.google.gson.reflect.TypeToken
import com.melnetra.sunposition.model.DataItem

class FavoriteLocationsTypeToken : TypeToken<List<DataItem>>()
