/*
 * Captures List<ImportList> as a runtime type for Gson deserialization.
 */
package com.melnetra.sunposition.utils

import com.google.gson.reflect.TypeToken
import com.melnetra.sunposition.model.ImportList

class ImportListTypeToken : TypeToken<List<ImportList>>()
