// Stand-in for SecVerify's AgreementPage: the agreement page of the one-tap sign-in screen, which never opens here.
package com.mob.secverify.ui;

import com.mob.tools.FakeActivity;

public class AgreementPage extends FakeActivity {
}
