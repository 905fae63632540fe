package permission

import com.hjq.permissions.IPermissionInterceptor

/**
 * The interceptor that SoldeLinActivity hands to XXPermissions: it passes the granted and the
 * denied permissions on to the request's callback unchanged.
 */
class PermissionInterceptor : IPermissionInterceptor
