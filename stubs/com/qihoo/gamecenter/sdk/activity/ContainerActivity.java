// Stand-in for the 360 game SDK's screen host. It is never started: the Matrix stand-in answers
// in place of its screens.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
