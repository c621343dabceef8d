// Stand-in for Mumayi's payment center SDK: its pay API, which the game only keeps.
package com.mumayi.paymentcenter.ui;

public class PaymentPayContro {
}
