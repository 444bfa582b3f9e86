package com.lorrovex.hotsoftdigitalapp.GaliDesawar.Model

import com.lorrovex.hotsoftdigitalapp.Starline.Model.StarlineModel

/** A gali desawar market has the starline market's fields. */
typealias GalidesawarModel = StarlineModel
