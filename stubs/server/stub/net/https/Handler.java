// Stand-in routing for https URLs (with -Djava.protocol.handler.pkgs=stub.net): api.weixin.qq.com goes to
// the local WeChat stand-in (stub.wechat, port in system property wechat.server.port), other hosts to the JDK.
package stub.net.https;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class Handler extends URLStreamHandler {
    private static URLStreamHandler jdk;

    @Override
    protected URLConnection openConnection(URL u) throws IOException {
        if ("api.weixin.qq.com".equals(u.getHost())) {
            // Unlike the JDK handler, this host goes over plain http to the local port.
            return new URL("http", "127.0.0.1", Integer.getInteger("wechat.server.port"), u.getFile()).openConnection();
        }
        return new URL(null, u.toString(), jdk()).openConnection();
    }

    @Override
    protected int getDefaultPort() {
        return 443;
    }

    // JDK 自带的 https 处理器：所在包不导出，故用 Unsafe 建实例（其构造函数只清空代理字段）
    private static synchronized URLStreamHandler jdk() throws IOException {
        if (jdk == null) {
            try {
                Class<?> unsafe = Class.forName("sun.misc.Unsafe");
                Field f = unsafe.getDeclaredField("theUnsafe");
                f.setAccessible(true);
                jdk = (URLStreamHandler) unsafe.getMethod("allocateInstance", Class.class)
                        .invoke(f.get(null), Class.forName("sun.net.www.protocol.https.Handler"));
            } catch (ReflectiveOperationException e) {
                throw new IOException(e);
            }
        }
        return jdk;
    }
}
