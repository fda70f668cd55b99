// Stand-in for prime31's Unity activity: one plain View stands for the game's content.
package com.prime31;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerNativeActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unlike prime31's activity, no Unity player starts.
		setContentView(new View(this));
	}
}
