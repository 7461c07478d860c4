/*
 * Tests the feedback page for a stored driver: a new entry is posted and then shows up in the
 * list, and a form with no type chosen is refused without a request.
 */
package com.galdara.ujjain.driver;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class FeedbackTest extends AppTestBase {

    /**
     * Waits for the list's first fetch before opening the form. It fills in the title and
     * description but leaves the type unset, and returns the start intent through the one-slot
     * array.
     */
    FeedbackForm openForm(DrawerActivity drawer, Intent[] formIntent) {
        openItem(drawer, R.id.nav_feedback, DrawerActivity.TAG_FEEDBACK);
        waitFor(() -> server.requests.contains("GET /Feedback/Get"));
        drawer.findViewById(R.id.addFeedback).performClick();
        formIntent[0] = nextStarted(drawer);
        FeedbackForm form = Robolectric.buildActivity(FeedbackForm.class, formIntent[0]).setup().get();
        ((EditText) form.findViewById(R.id.edtTitle)).setText("Meter stuck");
        ((EditText) form.findViewById(R.id.edtTextDescription)).setText("The fare meter stopped at the depot.");
        return form;
    }

    @Test
    public void newEntryIsSentAndListed() throws Exception {
        storedDriver("9855555555");
        DrawerActivity drawer = openDrawer();
        Intent[] formIntent = new Intent[1];
        FeedbackForm form = openForm(drawer, formIntent);
        ((Spinner) form.findViewById(R.id.spinnerFeedbackType)).setSelection(1);
        form.findViewById(R.id.txtSendFeedback).performClick();
        // The form finishes after the server answers, so the test polls isFinishing.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Passing the form's result back to the drawer makes the page reload its list.
        shadowOf(drawer).receiveResult(formIntent[0], Activity.RESULT_OK, shadowOf(form).getResultIntent());
        RecyclerView list = drawer.findViewById(R.id.recycler_view_role);
        // Rows bind after the reload answer and a layout pass, so the test polls for position 0.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Meter stuck", ((TextView) row.findViewById(R.id.txtFeedbackTitle)).getText().toString());
        assertEquals("Complaint", ((TextView) row.findViewById(R.id.txtFeedbackType)).getText().toString());
    }

    @Test
    public void typeLeftAtPromptSendsNothing() throws Exception {
        storedDriver("9855555555");
        FeedbackForm form = openForm(openDrawer(), new Intent[1]);
        // The spinner is still on its default entry, which the form treats as no type chosen.
        form.findViewById(R.id.txtSendFeedback).performClick();
        assertEquals("Please Select Feedback Type", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.contains("POST /Feedback/post"));
    }
}
