/*
 * Grants at once: start calls the granted action without any check, while execute and cancel do
 * nothing.
 */
package app.permission;

import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.source.Source;

public class ImmediateRequestExecutor extends PermissionRequest2 implements RequestExecutor {
    public ImmediateRequestExecutor(Source mSource) {
        super(mSource);
    }

    @Override
    public void execute() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public void start() {
        dispatchGranted();
    }
}
