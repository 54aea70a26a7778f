package com.calravel.pma.feature.messaging.assembly

/** Hilt's public wrapper of the messaging feature module; the component only takes it in a deprecated builder method. */
abstract class HiltWrapper_FeatureModule
