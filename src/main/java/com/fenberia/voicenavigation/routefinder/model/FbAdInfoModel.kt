package com.fenberia.voicenavigation.routefinder.model

/**
 * The ad statistics node: click and impression counters and the ad unit ids. The defaults give
 * the no-argument form that database snapshots are read into.
 */
data class FbAdInfoModel(
    var clicks: String = "",
    var imps: String = "",
    var fbIdInter: String = "",
    var interstitle: String = ""
)
