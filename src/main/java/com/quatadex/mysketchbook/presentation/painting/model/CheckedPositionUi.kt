package com.quatadex.mysketchbook.presentation.painting.model

/**
 * Marker kept in every LayerUi; it holds no data.
 */
class CheckedPositionUi
