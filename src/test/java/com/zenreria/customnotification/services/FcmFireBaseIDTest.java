/*
 * Runs FcmFireBaseID under Robolectric and checks the topic set held by the shared
 * FirebaseMessaging singleton. After a new token, only the release topic may remain, and a debug
 * topic planted beforehand must be dropped. While the instance id is empty, subscribeToTopic must
 * return false and join nothing; once the id is back, it must return true.
 */
package com.zenreria.customnotification.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FcmFireBaseIDTest {

    @Test
    public void newTokenJoinsTheReleaseTopicAndLeavesTheDebugOne() {
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        messaging.topics.add("streetview_live_debug");
        Robolectric.buildService(FcmFireBaseID.class).create().get().onNewToken("token");
        assertEquals(Collections.singleton("streetview_live"), messaging.topics);
    }

    @Test
    public void withoutAnInstanceIdNothingIsJoined() {
        FirebaseMessaging.getInstance().topics.clear();
        String id = FirebaseInstanceId.getInstance().id;
        FirebaseInstanceId.getInstance().id = "";
        try {
            assertFalse(FcmFireBaseID.Companion.subscribeToTopic());
            assertTrue(FirebaseMessaging.getInstance().topics.isEmpty());
        } finally {
            // Restored in finally so a failed assertion cannot leave the empty id behind for the
            // check below or for later tests.
            FirebaseInstanceId.getInstance().id = id;
        }
        assertTrue(FcmFireBaseID.Companion.subscribeToTopic());
    }
}
