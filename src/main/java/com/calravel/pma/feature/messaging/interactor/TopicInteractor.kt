/*
 * Declares an interactor with no members; its constructor only accepts a cloud messaging client
 * and the topic repository.
 */
package com.calravel.pma.feature.messaging.interactor

import com.calravel.messaging.CloudMessaging
import com.calravel.pma.feature.messaging.data.TopicRepoImpl

class TopicInteractor(cloudMessaging: CloudMessaging, repo: TopicRepoImpl)
