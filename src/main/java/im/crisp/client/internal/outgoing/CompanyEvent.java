package im.crisp.client.internal.outgoing;

import im.crisp.client.data.Company;

/** Sets the visitor's company on the session. */
public final class CompanyEvent extends SocketEvent {

    public CompanyEvent(Company company) {
        super(SocketEventType.COMPANY, company);
    }
}
