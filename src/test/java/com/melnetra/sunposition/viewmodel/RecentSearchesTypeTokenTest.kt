package com.melnetra.sunposition.viewmodel

import com.google.gson.Gson
import com.melnetra.sunposition.model.DataItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecentSearchesTypeTokenTest {
    @Test
    fun storedSearchesComeBackAsPlaces() {
        val json = """[{"formatted":"Paris, France","name":"Paris","geometry":{"lng":"2.35","lat":"48.85"}}]"""
        val places: List<DataItem> = Gson().fromJson(json, RecentSearchesTypeToken().type)
        assertEquals("Paris", places[0].name)
        assertEquals("48.85", places[0].geometry?.lat)
    }
}
