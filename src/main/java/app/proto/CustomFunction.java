package app.proto;

import app.script.Scope;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CustomFunction extends ProfileFragment {
    public final ArrayList bodyExpressions;
    public final ArrayList paramNames;
    public Scope scope;

    public CustomFunction(String str, ArrayList arrayList, List list, Scope scope) {
        super(str);
        this.paramNames = new ArrayList();
        this.scope = scope;
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                this.paramNames.add(((ScriptValue) it.next()).asString());
            }
        }
        this.bodyExpressions = new ArrayList(list);
    }

    // Binds arguments to parameter names (missing ones become undefined), then runs the body.
    @Override
    public final ScriptValue call(Scope callerScope, List list) {
        Scope localScope = this.scope.createChild();
        for (int i = 0; i < this.paramNames.size(); i++) {
            if (i < list.size()) {
                localScope.define((String) this.paramNames.get(i), callerScope.evaluate((ScriptValue) list.get(i)));
            } else {
                localScope.define((String) this.paramNames.get(i), ScriptValue.UNDEFINED);
            }
        }
        Iterator it = this.bodyExpressions.iterator();
        while (it.hasNext()) {
            ScriptValue next = (ScriptValue) it.next();
            ScriptValue e2 = localScope.evaluate(next);
            if (e2 instanceof DeferredValue) {
                e2 = localScope.evaluate(next);
            }
            if (e2 instanceof Status2) {
                return ((Status2) e2).value;
            }
        }
        return ScriptValue.UNDEFINED;
    }

    @Override
    public final ScriptValue copy() {
        return new CustomFunction(this);
    }

    public CustomFunction(CustomFunction customFunction) {
        super(customFunction.name);
        this.paramNames = new ArrayList(customFunction.paramNames.size());
        this.paramNames.addAll(customFunction.paramNames);
        this.bodyExpressions = new ArrayList(customFunction.bodyExpressions.size());
        this.bodyExpressions.addAll(customFunction.bodyExpressions);
        this.scope = customFunction.scope;
    }
}
