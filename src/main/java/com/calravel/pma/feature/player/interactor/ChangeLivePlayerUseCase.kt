/*
 * Takes a gateway at construction but stores nothing and declares no members.
 */
package com.calravel.pma.feature.player.interactor

class ChangeLivePlayerUseCase(gateway: LivePlayerFactoryTypeGateway)
