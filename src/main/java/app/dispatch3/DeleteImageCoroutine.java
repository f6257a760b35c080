/*
 * Runs one of six operations as a Callable, chosen by mode, on three untyped slots that call()
 * casts to the types that mode needs. Mode 0 goes through Dc_2, and mode 1 submits a new
 * AdSlotParser job via answer.b and returns its Future. Mode 2 works on the WorkDatabase held by
 * an l2.e_2, mode 3 sends a web3j Request through Service, and mode 4 and the default call
 * Contract. Slots of the wrong type for a mode fail with ClassCastException inside call().
 */
package app.dispatch3;

import X6.e_2;

import androidx.work.impl.WorkDatabase;

import com.inmobi.media.A4;
import com.inmobi.media.Dc_2;

import app.wrapper.p_2;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.web3j.abi.datatypes.Function;
import org.web3j.protocol.Service;
import org.web3j.protocol.core.Request;
import org.web3j.tx.Contract;

public final class DeleteImageCoroutine implements Callable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * General constructor: the caller must place objects in first, second and third in the order
     * that the chosen case of call() casts them.
     */
    public DeleteImageCoroutine(int mode, Object first, Object second, Object third) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes mode 2; the parameter order differs from the storage order, with id going to second
     * and tags to third, which is where case 2 reads them.
     */
    public DeleteImageCoroutine(l2.e_2 owner, ArrayList tags, String id) {
        this.mode = 2;
        this.first = owner;
        this.third = tags;
        this.second = id;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0: {
                final String format = (String) second;
                final A4 support = (A4) third;
                final Object result = Dc_2.a((Dc_2) first, format, support);
                return result;
            }
            case 1: {
                final e_2 answer = (e_2) first;
                final Callable callable = (Callable) second;
                final p_2 delegate = (p_2) third;
                // If first is null, getClass() throws NullPointerException here, before any job is
                // built or submitted.
                answer.getClass();
                final AdSlotParser job = new AdSlotParser(19, callable, delegate);
                final Future future = answer.b.submit(job);
                return future;
            }
            case 2: {
                final WorkDatabase workDatabase = ((l2.e_2) first).g;
                t2.r_2 helpers = workDatabase.v();
                // The tags found for the id are appended to the caller's list, so the caller
                // receives them as a side effect in addition to the returned value.
                ArrayList tagsForWorkSpecId = helpers.P(((String) second));

                ((ArrayList) third).addAll(tagsForWorkSpecId);

                return workDatabase.u().h(((String) second));
            }
            case 3: {
                final Request answer = (Request) second;
                final Class cls = (Class) third;
                final Service service = (Service)this.first;
                final Object a = Service.a(service, answer, cls);
                return a;
            }
            case 4: {
                final Contract contract = (Contract) first;
                final Function method = (Function) second;
                final BigInteger value = (BigInteger) third;
                return Contract.h(contract, method, value);
            }
            default:
                final Contract contract2 = (Contract) first;
                final Function method2     = (Function)second;
                final Class unit     = (Class)this.third;
                return Contract.b(contract2, method2, unit);
        }
    }
}
