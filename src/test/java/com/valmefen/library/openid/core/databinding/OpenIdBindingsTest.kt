/*
 * Checks that every login-library layout inflates through its generated binding, and that the tour
 * tab item, a data-binding layout, takes its name through the module's binder mapper. Both tests
 * share one inflater themed with AppCompat Light.
 */
package com.valmefen.library.openid.core.databinding

import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.valmefen.library.openid.core.DataBinderMapperImpl
import com.valmefen.library.openid.core.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class OpenIdBindingsTest {
    /**
     * The application context is wrapped in an AppCompat theme so that views and attributes
     * needing an AppCompat theme can inflate, since the plain application context carries no such
     * theme.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat_Light)
    )

    /** Every screen layout holds the views its binding looks up (bind() throws otherwise). */
    @Test
    fun screenBindingsInflate() {
        // vBody is the binding of an included layout, so its views are reached one level down, as
        // login.vBody.ivRecentSnsLoginBadge.
        val login = OpenidlibFragmentLoginBinding.inflate(inflater)
        // The badge is re-anchored through ConstraintLayout params at run time.
        assertTrue(login.vBody.ivRecentSnsLoginBadge.layoutParams is ConstraintLayout.LayoutParams)
        // The included layout's root view is itself the view with the v_body id, so the binding's
        // root and its vBody field are the same object.
        assertSame(login.vBody.root, login.vBody.vBody)
        val commerce = OpenidlibActivityCommerceLoginBinding.inflate(inflater)
        assertTrue(commerce.ivRecentSnsLoginBadge.layoutParams is ConstraintLayout.LayoutParams)
        // Reading clClose forces the nested header binding to exist and expose that view; the
        // value itself is discarded.
        OpenidlibActivityIntegrateLoginBinding.inflate(inflater).vHeader.clClose
        OpenidlibActivityTicketLoginBinding.inflate(inflater)
        OpenidlibActivityTourLoginBinding.inflate(inflater)
        OpenidlibActivityLogoutNotificationBinding.inflate(inflater)
        OpenidlibActivityWebBinding.inflate(inflater)
        OpenidlibFragmentWebLoginBinding.inflate(inflater)
        OpenidlibDialogPasswordMatchingFailBinding.inflate(inflater)
        OpenidlibViewPushAgreeTooltipBinding.inflate(inflater)
        OpenidlibPushAgreeTooltipBinding.inflate(inflater)
        OpenidlibViewBiometricDialogV23Binding.inflate(inflater)
    }

    /** The tab item is a data binding: the module mapper builds it from its tag and binds the name. */
    @Test
    fun tourTabBindsName() {
        // Inflated with no parent and attachToRoot false, the view stands alone, as the mapper
        // needs a bare view carrying its binding tag.
        val view = inflater.inflate(R.layout.openidlib_item_tour_login_tab, null, false)
        // The component argument is null; the mapper picks the binding class from the layout id
        // and the view's tag, and the cast fails if it picks another.
        val tab = DataBinderMapperImpl().getDataBinder(null, view, R.layout.openidlib_item_tour_login_tab)
            as OpenidlibItemTourLoginTabBinding
        tab.setName("국내")
        // Data binding applies setName on a later frame, so without executePendingBindings the
        // text view would still be empty when read.
        tab.executePendingBindings()
        assertEquals("국내", tab.tvTab.text.toString())
    }
}
