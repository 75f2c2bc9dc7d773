/*
 * Gathers every CRL that matches a selector from the cert stores listed in a PKIXParameters object
 * into one HashSet. collectCrls builds the set and hands it to addCrlsFromStores, which queries
 * each store in list order and adds its matches. A failing store is tolerated as long as another
 * store answers, and only the last failure is rethrown when none answers.
 */
package app.crl;

import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.PKIXParameters;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.bouncycastle.jce.provider.AnnotatedException;
import org.bouncycastle.util.StoreException;
import org.bouncycastle.x509.X509CRLStoreSelector;
import org.bouncycastle.x509.X509Store;

/**
 * 从PKIX参数创建CRL集合
 */
public abstract class CrlCollector
{
    /**
     * 从PKIX参数对象中的CRL存储库创建CRL集合
     * 
     * @param selector 筛选那些CRL的选择器
     * @param paramsPKIX PKIX参数信息
     * @return 筛选出来的CRL集合
     */
    public static Set collectCrls(X509CRLStoreSelector selector, PKIXParameters paramsPKIX)
        throws AnnotatedException
    {
        // Because a HashSet drops equal elements, a CRL returned by two stores is kept once.
        HashSet crls = new HashSet();
        try
        {
            // get complete CRL(s)
        	addCrlsFromStores(crls, selector, paramsPKIX.getCertStores());
        }
        catch (AnnotatedException e)
        {
            // The store failure is wrapped in a second AnnotatedException with a general message
            // and kept as its cause.
            throw new AnnotatedException("Exception obtaining complete CRLs.", e);
        }
        return crls;
    }

    /**
     * 从多个存储库中添加CRLs
     * 
     * @param crls 接收CRL的集合
     * @param selector 指示添加哪些CRL的选项
     * @param stores 多个存储库类型
     */
    public static void addCrlsFromStores(
        HashSet crls,
        X509CRLStoreSelector selector,
        List stores)
        throws AnnotatedException
    {
        // Only the most recent store failure is kept, so earlier failures are dropped once a later
        // store also fails.
        AnnotatedException lastException = null;
        boolean foundValidStore = false;
        Iterator it = stores.iterator();
        while (it.hasNext())
        {
            Object obj = it.next();
            // Elements that are not X509Store are cast to CertStore, so any other type throws
            // ClassCastException, which is not caught here.
            if (obj instanceof X509Store)
            {
                X509Store store = (X509Store)obj;
                try
                {
                    Collection matches = store.getMatches(selector);
                    
                    crls.addAll(matches);
                    foundValidStore = true;
                }
                catch (StoreException e)
                {
                    lastException = new AnnotatedException("Exception searching in X.509 CRL store.", e);
                }
            }
            else
            {
                CertStore store = (CertStore)obj;
                try
                {
                    crls.addAll(store.getCRLs(selector));
                    foundValidStore = true;
                }
                catch (CertStoreException e)
                {
                    lastException = new AnnotatedException("Exception searching in X.509 CRL store.", e);
                }
            }
        }
        
        // With stores [failing, working], nothing is thrown and the working store's matches stay
        // in crls. If every store fails, the last failure is thrown. An empty list throws nothing
        // and leaves crls unchanged.
        if (!foundValidStore && lastException != null)
        {
            throw lastException;
        }
    }
}
