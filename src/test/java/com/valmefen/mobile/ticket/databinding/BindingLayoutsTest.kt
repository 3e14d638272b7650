package com.valmefen.mobile.ticket.databinding

import android.content.Context
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewbinding.ViewBinding
import com.valmefen.mobile.ticket.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Every checked-in binding finds all its views, with their types, in the layout it inflates; the
 * layouts the code inflates by name (no binding) inflate too.
 */
@RunWith(AndroidJUnit4::class)
class BindingLayoutsTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext<Context>())
        val names = listOf(
            "ActivityAccessTerm", "ActivityBarcodePager", "ActivityDetail", "ActivityLogin", "ActivityMain",
            "ActivityOtherLogin", "ActivityOutservice", "ActivityPartnerInfo", "ActivitySeasonDetail",
            "ActivitySeasonMain", "ActivitySetting", "ActivityTicketUse", "ActivityTutorial", "ActivityUseGuide",
            "DialogPasswordMatchingFail", "DialogSweet", "FragmentSlideMenu", "ItemBarcodePager", "ItemDetail",
            "ItemMain", "ItemSeason", "ItemSeasonDetail", "ItemTicketUse", "ViewCommonHeader", "ViewMenuFrame",
            "ViewPermissionDialog", "ViewPermissionItem", "ViewPopup", "ViewPopupOtherLogin", "ViewPopupPresent",
            "ViewPopupUnregister", "ViewTicketUse",
        )
        for (name in names) {
            val inflate = Class.forName("com.valmefen.mobile.ticket.databinding.${name}Binding")
                .getMethod("inflate", LayoutInflater::class.java)
            // bind() throws for a missing id, and the cast to a field's type fails for a wrong view type.
            val binding = inflate.invoke(null, inflater) as ViewBinding
            assertNotNull(name, binding.root)
        }
        for (layout in listOf(
            R.layout.some_kit_frame_content_list, R.layout.layout_tutorial, R.layout.activity_out_service,
            R.layout.partner_info, R.layout.setting, R.layout.sc_activity_season_ticket_list, R.layout.fragment_left_list,
            R.layout.list_ticket_item, R.layout.season_list_ticket_item, R.layout.pager_ticket_use_item,
        )) assertNotNull(inflater.inflate(layout, null))
    }
}
