/*
 * Checks a first launch under Robolectric: the launcher becomes the engine's context, sets the SDK
 * app id from resources and creates the UpdateManager, and the next activity it starts shows
 * LoginFragment in R.id.container with an fb_login view.
 */
package gt.ninja.online.gpcharge.global.thai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lormebex.sdk.ContainerActivity;
import com.lormebex.sdk.GumpSDK;
import com.lormebex.sdk.account.LoginFragment;
import com.velrora.renlong.UpdateManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/** The launcher starts the engine, the helpers and the SDK, and a first start leads to the login screen. */
	@Test
	public void firstStartShowsLoginScreen() {
		// Only the reset done by newStart is needed here, so its server is stopped straight away.
		Device.newStart().stop();
		GameActivity game = Device.launch();
		assertEquals(game, Cocos2dxActivity.getContext());
		assertEquals(game.getString(R.string.app_id), GumpSDK.appId);
		assertNotNull(UpdateManager.getInstance());

		ContainerActivity container = Device.startNext();
		assertEquals(LoginFragment.class, container.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
		assertNotNull(container.findViewById(R.id.fb_login));
	}
}
