package info.melvimex.learnup.utils;

import com.mixpanel.android.mpmetrics.MixpanelFCMMessagingService;

/**
 * Inherits Mixpanel's FCM message handling unchanged, as a class the app can register as its
 * messaging service.
 */
public class MixpanelPushService extends MixpanelFCMMessagingService {}
