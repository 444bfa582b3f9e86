package com.lorrovex.hotsoftdigitalapp.GaliDesawar.Model

import com.lorrovex.hotsoftdigitalapp.Starline.Model.StarlineBidHistoryModel

/** A gali desawar bid has the starline bid's fields. */
typealias GalidwsawarBidHistoryModel = StarlineBidHistoryModel
