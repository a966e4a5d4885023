/*
 * Counts cardUi.timeLeft down by one each second through cardUi's handler.
 */
package com.welmebex.mp.lib.ui;

class CountdownTicker implements Runnable {

    final CardNoInputUI cardUi;

    CountdownTicker(CardNoInputUI cardNoInputUI)
    {
        this.cardUi = cardNoInputUI;
    }

    public void run()
    {
        cardUi.timeLeft--;
        // Starting from 2, it runs three times (2→1, 1→0, 0→-1) and stops posting once the value
        // is -1.
        if(cardUi.timeLeft >= 0)
            cardUi.handler.postDelayed(this, 1000L);
    }
}
