package app.mapstyle

import com.melnetra.sunposition.model.ImportList

/** One entry of assets/style.json: the style's url, title, preview image and whether it is free. */
typealias MapStyleItem = ImportList
