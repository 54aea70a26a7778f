/*
 * Marker interface with no members, implemented by the storage class.
 */
package com.calravel.pma.feature.player.interactor

interface LivePlayerFactoryTypeGateway
