/*
 * Declares the storage class for the live player factory type gateway, with no members.
 */
package com.calravel.pma.feature.player.data

import com.calravel.pma.feature.player.interactor.LivePlayerFactoryTypeGateway

class LivePlayerFactoryTypeStorage : LivePlayerFactoryTypeGateway
