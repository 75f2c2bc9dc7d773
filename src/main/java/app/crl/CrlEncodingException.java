/*
 * A CertificateEncodingException for CRL encoding failures that keeps a separate cause and returns
 * it from getCause.
 */
package app.crl;

import java.security.cert.CertificateEncodingException;

/**
 * 定义CRL编码异常的类
 */
public class CrlEncodingException
            extends CertificateEncodingException
{
    public Throwable cause;

    public CrlEncodingException(String msg, Throwable cause)
    {
        super(msg);

        this.cause = cause;
    }

    @Override
    public Throwable getCause()
    {
        return cause;
    }
}
