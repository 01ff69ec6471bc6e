package com.lorrivan.fish

// 1 = AdMob, 2 = Yandex
var adsRegion = 1
var adsRegionTemp = 1

var adsCounter = 0
var adMobStat = false
var YA_tp = 0
/**
 * HelpActivity passes this as the Yandex 320x50 banner unit id.
 */
var YA_banner_50 = ""
var YA_banner_big = ""
var YA_banner_interstitial = ""
var SHOW_VIDEO = 0
