package com.lorrovex.hotsoftdigitalapp.GaliDesawar.Model

import com.lorrovex.hotsoftdigitalapp.Starline.Model.StarlineWinHistoryModel

/** A gali desawar win has the starline win's fields. */
typealias GaliWinHistoryModel = StarlineWinHistoryModel
