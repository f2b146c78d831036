// Stand-in for Getui's GTCmdMessage: only named by GTIntentService's callback; the stand-in sends no command results.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
