/*
 * Factory contract in which an implementation returns one Supervision action description.
 */
package com.ralsatia.kexiaobaorobotp2p.ui.parentscare.adultsupervision.factory;

public interface Provider {
    Supervision createSupervision();
}
