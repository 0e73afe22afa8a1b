/*
 * Updates the fields of one shared t in place using a fixed sequence of bitwise AND, OR, XOR and
 * NOT steps. NOT is written as XOR with 0xFFFFFFFF. An aa holds the t passed to its constructor,
 * and d, the method it supplies for u, reads and writes only that t's fields, so its result is
 * whatever those fields hold once it returns. Nothing shifts, adds or carries, so every bit
 * position is computed from the same bit position of the inputs alone. Some fields are scratch
 * values that are overwritten again and again. Others are updated by XOR-ing a new value into
 * their old contents, so the outcome depends on the field values on entry and on the exact order
 * of the steps.
 */
package com.google.android.gms.b;

/**
 * Package-private, so only code in this package can create one. Each instance works on a single t
 * for its whole life.
 */
final class aa
  implements u
{
  /**
   * The state that d mutates. The reference never changes, but its fields do on every call, so any
   * other code holding the same t sees those changes.
   */
  final t alY;
  
  /**
   * Keeps the given reference as it is. A null argument is accepted here, but the first field
   * access in d would then throw NullPointerException.
   */
  aa(t state)
  {
    alY = state;
  }
  
  // Mixes the shared state fields in place with a fixed sequence of bitwise steps; the arguments are not read.
  @Override
  public void d(byte[] firstBytes, byte[] secondBytes)
  {
    // XOR with 0xFFFFFFFF flips every bit, so a & (b ^ 0xFFFFFFFF) is a AND NOT b. For example,
    // aiM = 1100 and ajc = 1010 in the low four bits give akx = 0100. This and-not form recurs
    // throughout the method.
    alY.akx = (alY.aiM & (alY.ajc ^ 0xFFFFFFFF));
    // alc is read before it is assigned, so its value on entry, left in the shared t by earlier
    // work, feeds the result. This folds akx into alc rather than replacing it.
    alY.alc = (alY.alc ^ alY.akx);
    
    // akx becomes scratch again right after its previous value was folded into alc. Swapping this
    // step with the one before would fold the wrong value.
    alY.akx = (alY.ajk | alY.ajc);
    alY.akx = (alY.aki ^ alY.akx);
    alY.ajT = (alY.ajc ^ alY.aiM);
    alY.akU = (alY.ajT ^ alY.ajk);
    alY.ajI = (alY.ajT & (alY.ajk ^ 0xFFFFFFFF));
    alY.akS = (alY.ajc & alY.aiM);
    // Together with the next step this gives akS ^ (akS & ~ajk), which is akS & ajk. For example,
    // akS = 1100 and ajk = 1010 give 1000.
    alY.akT = (alY.akS & (alY.ajk ^ 0xFFFFFFFF));
    alY.akT = (alY.akS ^ alY.akT);
    // aln, and akr two steps later, both start from ajk | akS. Two copies are needed because aln
    // is XOR-ed with aki at once, while akr is later combined with the updated aiU.
    alY.aln = (alY.ajk | alY.akS);
    alY.aln = (alY.aki ^ alY.aln);
    alY.akr = (alY.ajk | alY.akS);
    alY.akj = (alY.aiM & (alY.akS ^ 0xFFFFFFFF));
    alY.ajy = (alY.ajk | alY.akj);
    alY.ajy = (alY.aki ^ alY.ajy);
    alY.als = (alY.akS & (alY.ajk ^ 0xFFFFFFFF));
    alY.als = (alY.ajc ^ alY.als);
    alY.akI = (alY.akS & (alY.ajk ^ 0xFFFFFFFF));
    alY.akI = (alY.aiM ^ alY.akI);
    // ajN, and further down ajD and akw, are read before this method assigns them. Their entry
    // values in the shared t therefore act as inputs.
    alY.ajN = (alY.ajN & (alY.aiR ^ 0xFFFFFFFF));
    alY.ajN = (alY.ake ^ alY.ajN);
    alY.ajD = (alY.aiR | alY.ajD);
    alY.ajD = (alY.akf ^ alY.ajD);
    alY.ajD = (alY.ajh & (alY.ajD ^ 0xFFFFFFFF));
    alY.ajD = (alY.ajN ^ alY.ajD);
    // aiq is not replaced but toggled wherever ajD has ones. For example, aiq = 1010 and ajD =
    // 0110 give 1100. The same fold updates aiI, ajo, aij, aix, aiT and many other fields further
    // down.
    alY.aiq = (alY.ajD ^ alY.aiq);
    alY.ajD = (alY.aiJ & alY.aiR);
    alY.ajD = (alY.ail ^ alY.ajD);
    alY.akM = (alY.ajD ^ alY.akM);
    alY.ajE = (alY.akM ^ alY.ajE);
    alY.ajQ = (alY.ajE ^ alY.ajQ);
    alY.aiI = (alY.ajQ ^ alY.aiI);
    // aiI was just folded, so this read and every later one see its new value. Moving these steps
    // above that fold would change every output that depends on them.
    alY.ajQ = (alY.aiA & (alY.aiI ^ 0xFFFFFFFF));
    alY.ajE = (alY.aiI | alY.aiA);
    // ajE and akM both start as aiI | aiA. XOR-ing akM with aiA leaves aiI & ~aiA. For example,
    // aiI = 1100 and aiA = 1010 give 1110, then 0100.
    alY.akM = (alY.aiI | alY.aiA);
    alY.akM = (alY.aiA ^ alY.akM);
    alY.akM = (alY.aiQ & (alY.akM ^ 0xFFFFFFFF));
    alY.akM = (alY.akM & (alY.ais ^ 0xFFFFFFFF));
    alY.akl = (alY.aiI | alY.akl);
    alY.akw = (alY.akw & (alY.aiR ^ 0xFFFFFFFF));
    alY.akw = (alY.ali ^ alY.akw);
    alY.akL = (alY.akw ^ alY.akL);
    alY.ajo = (alY.akL ^ alY.ajo);
    // akL now holds ajo & aiY. Its old value has already been folded into ajo, so it is free to be
    // reused here.
    alY.akL = (alY.ajo & alY.aiY);
    alY.ala = (alY.akL ^ alY.ala);
    alY.ala = (alY.ala | alY.aim);
    alY.ala = (alY.ajo ^ alY.ala);
    alY.akw = (alY.aiQ & alY.akL);
    alY.akw = (alY.akL ^ alY.akw);
    alY.akh = (alY.akw ^ alY.akh);
    alY.akh = (alY.aiI | alY.akh);
    // ali and ajD both get aiQ & ~akw. ajD is masked by aim at once, while ali is kept until it is
    // XOR-ed with ajx, so each copy feeds a different chain.
    alY.akw = (alY.aiY & (alY.akL ^ 0xFFFFFFFF));
    alY.ali = (alY.aiQ & (alY.akw ^ 0xFFFFFFFF));
    alY.ajD = (alY.aiQ & (alY.akw ^ 0xFFFFFFFF));
    alY.ajD = (alY.aim & (alY.ajD ^ 0xFFFFFFFF));
    alY.ajN = (alY.akw ^ alY.aiQ);
    alY.akf = (alY.aiY & (alY.ajo ^ 0xFFFFFFFF));
    alY.akf = (alY.aiQ & alY.akf);
    alY.ake = (alY.aim & (alY.akf ^ 0xFFFFFFFF));
    // aky is folded with the updated ajo, then overwritten with aiQ & ajo a few steps later. The
    // folded value therefore reaches only ajF.
    alY.aky = (alY.ajo ^ alY.aky);
    alY.ajF = (alY.aky | alY.aim);
    alY.ajF = (alY.aiI | alY.ajF);
    alY.ajF = (alY.aky ^ alY.ajF);
    alY.ajF = (alY.ajg | alY.ajF);
    alY.aky = (alY.aiQ & alY.ajo);
    alY.ajn = (alY.aky & (alY.aim ^ 0xFFFFFFFF));
    // akD receives ajo & ~aiY, which is folded into the entry value of alh. The new alh then feeds
    // both akD and, later, ali.
    alY.akD = (alY.ajo & (alY.aiY ^ 0xFFFFFFFF));
    alY.alh = (alY.akD ^ alY.alh);
    alY.akD = (alY.aim & alY.alh);
    alY.akD = (alY.aiI | alY.akD);
    alY.akR = (alY.ajo | alY.aiY);
    alY.ajx = (alY.akR ^ alY.ajx);
    alY.ajD = (alY.ajx ^ alY.ajD);
    alY.akh = (alY.ajD ^ alY.akh);
    alY.ake = (alY.akR ^ alY.ake);
    alY.ake = (alY.ake & (alY.aiI ^ 0xFFFFFFFF));
    alY.ajD = (alY.aim & (alY.ajo ^ 0xFFFFFFFF));
    // ajx = ajo ^ aiY is read by many of the following steps (ajM, akW, ali, akD, akX), so it must
    // be set before all of them.
    alY.ajx = (alY.ajo ^ alY.aiY);
    alY.ajM = (alY.aiQ & alY.ajx);
    alY.ajM = (alY.akw ^ alY.ajM);
    alY.ajM = (alY.aim & (alY.ajM ^ 0xFFFFFFFF));
    alY.ajM = (alY.aky ^ alY.ajM);
    alY.ajM = (alY.ajM & (alY.aiI ^ 0xFFFFFFFF));
    alY.ajM = (alY.ajn ^ alY.ajM);
    alY.ajM = (alY.ajg | alY.ajM);
    alY.ajM = (alY.akh ^ alY.ajM);
    // akk collects ajM by XOR. akk is later used as a mask in the akC, akN, akQ, akb, akU and ajW
    // steps, so this update must come before them.
    alY.akk = (alY.ajM ^ alY.akk);
    alY.akW = (alY.ajx ^ alY.akW);
    alY.akW = (alY.akW ^ alY.aim);
    alY.ali = (alY.ajx ^ alY.ali);
    alY.ali = (alY.ali & (alY.aim ^ 0xFFFFFFFF));
    alY.ali = (alY.ajN ^ alY.ali);
    alY.akl = (alY.ali ^ alY.akl);
    alY.ali = (alY.aim & alY.ajx);
    alY.ali = (alY.ajN ^ alY.ali);
    alY.ake = (alY.ali ^ alY.ake);
    alY.ali = (alY.aiQ & alY.ajx);
    alY.ali = (alY.akL ^ alY.ali);
    alY.ali = (alY.ali | alY.aim);
    alY.ali = (alY.alh ^ alY.ali);
    alY.akD = (alY.ali ^ alY.akD);
    alY.akD = (alY.akD & (alY.ajg ^ 0xFFFFFFFF));
    alY.akD = (alY.akl ^ alY.akD);
    // aij is folded with akD. Later steps that read aij, including alg, akB, akp, alk and ajz,
    // depend on this fold having happened first.
    alY.aij = (alY.akD ^ alY.aij);
    alY.akD = (alY.aiQ & (alY.ajx ^ 0xFFFFFFFF));
    alY.akD = (alY.akR ^ alY.akD);
    alY.akD = (alY.akD | alY.aim);
    alY.akD = (alY.akf ^ alY.akD);
    alY.akD = (alY.akD & (alY.aiI ^ 0xFFFFFFFF));
    alY.akD = (alY.akW ^ alY.akD);
    alY.ajF = (alY.akD ^ alY.ajF);
    alY.aix = (alY.ajF ^ alY.aix);
    alY.akX = (alY.ajx ^ alY.akX);
    alY.ajD = (alY.akX ^ alY.ajD);
    alY.ajD = (alY.aiI | alY.ajD);
    alY.ajD = (alY.ala ^ alY.ajD);
    alY.ajD = (alY.ajD | alY.ajg);
    alY.ajD = (alY.ake ^ alY.ajD);
    alY.aiT = (alY.ajD ^ alY.aiT);
    // ajD is reset to aip | aiT, a value that waits until much later to be XOR-ed with the ajq
    // result.
    alY.ajD = (alY.aip | alY.aiT);
    
    // akJ is only read in this method, never assigned, so its value on entry flows through ajq
    // into ajf.
    alY.ajq = (alY.akJ | alY.ajq);
    alY.ajq = (alY.aiB ^ alY.ajq);
    alY.ajf = (alY.ajq ^ alY.ajf);
    alY.ajB = (alY.ajB & alY.ajf);
    alY.ajB = (alY.akC ^ alY.ajB);
    // The old ald serves as the mask here, so its entry value matters. The result is then XOR-ed
    // with akB and masked by ~ajR.
    alY.ald = (alY.ajf & (alY.ald ^ 0xFFFFFFFF));
    alY.ald = (alY.akB ^ alY.ald);
    alY.ald = (alY.ald & (alY.ajR ^ 0xFFFFFFFF));
    alY.akK = (alY.ajf & (alY.akK ^ 0xFFFFFFFF));
    alY.akK = (alY.alg ^ alY.akK);
    alY.ajY = (alY.ajf & (alY.ajY ^ 0xFFFFFFFF));
    alY.ajY = (alY.akt ^ alY.ajY);
    alY.ajY = (alY.ajR | alY.ajY);
    alY.ajY = (alY.ajB ^ alY.ajY);
    // aiU gets its first update here. It is updated again much later from aka, and every step
    // between the two updates sees this intermediate value.
    alY.aiU = (alY.ajY ^ alY.aiU);
    alY.ajY = (alY.aiU | alY.aki);
    alY.ajY = (alY.alk ^ alY.ajY);
    alY.ajY = (alY.aiq & (alY.ajY ^ 0xFFFFFFFF));
    // akU still holds ajT ^ ajk from the opening block. Folding aiU into it here must follow the
    // aiU update just above.
    alY.akU = (alY.akU ^ alY.aiU);
    alY.alk = (alY.aiU & (alY.akZ ^ 0xFFFFFFFF));
    alY.alk = (alY.akT ^ alY.alk);
    alY.ajB = (alY.alk & alY.aiq);
    alY.ajB = (alY.alk ^ alY.ajB);
    alY.ajB = (alY.ajs & (alY.ajB ^ 0xFFFFFFFF));
    alY.akr = (alY.aiU | alY.akr);
    alY.akr = (alY.ajI ^ alY.akr);
    alY.akr = (alY.aiq & alY.akr);
    alY.aln = (alY.aln & (alY.aiU ^ 0xFFFFFFFF));
    alY.aln = (alY.ajU ^ alY.aln);
    alY.aln = (alY.aiq & (alY.aln ^ 0xFFFFFFFF));
    alY.akx = (alY.aiU & (alY.akx ^ 0xFFFFFFFF));
    alY.akx = (alY.akZ ^ alY.akx);
    alY.aln = (alY.akx ^ alY.aln);
    alY.alm = (alY.alm & (alY.aiU ^ 0xFFFFFFFF));
    alY.alm = (alY.ajk ^ alY.alm);
    alY.ajY = (alY.alm ^ alY.ajY);
    alY.ajY = (alY.ajs & alY.ajY);
    alY.akT = (alY.akT & (alY.aiU ^ 0xFFFFFFFF));
    alY.akT = (alY.akS ^ alY.akT);
    alY.akT = (alY.aiq & (alY.akT ^ 0xFFFFFFFF));
    alY.akT = (alY.akU ^ alY.akT);
    alY.ajY = (alY.akT ^ alY.ajY);
    alY.ail = (alY.ajY ^ alY.ail);
    // ajY, akT and alm each start as akO | ail, and akx, as that value XOR akO, holds ail & ~akO.
    // The identical copies are needed because each one is later masked or folded with different
    // fields.
    alY.ajY = (alY.akO | alY.ail);
    alY.akT = (alY.akO | alY.ail);
    // akU now keeps akO & ~ail. No step between here and its final use near the end assigns it
    // again.
    alY.akU = (alY.akO & (alY.ail ^ 0xFFFFFFFF));
    alY.alm = (alY.akO | alY.ail);
    alY.akx = (alY.ail | alY.akO);
    alY.akx = (alY.akO ^ alY.akx);
    alY.aki = (alY.aiU | alY.aki);
    alY.aki = (alY.alc ^ alY.aki);
    alY.ajy = (alY.aiU | alY.ajy);
    alY.ajy = (alY.akZ ^ alY.ajy);
    alY.akr = (alY.ajy ^ alY.akr);
    alY.ajy = (alY.aiE & (alY.aiU ^ 0xFFFFFFFF));
    alY.akZ = (alY.akZ & (alY.aiU ^ 0xFFFFFFFF));
    alY.akZ = (alY.als ^ alY.akZ);
    // als takes a new role here. Its previous value was consumed by akZ just before, so this
    // overwrite has to stay after that use.
    alY.als = (alY.aiU | alY.aio);
    alY.alc = (alY.aiE & alY.als);
    alY.ajU = (alY.aiE & alY.als);
    alY.als = (alY.als & (alY.aio ^ 0xFFFFFFFF));
    alY.alc = (alY.als ^ alY.alc);
    alY.alc = (alY.aiM & (alY.alc ^ 0xFFFFFFFF));
    alY.als = (alY.aiE & (alY.aiU ^ 0xFFFFFFFF));
    alY.alk = (alY.aiE & alY.aiU);
    alY.akt = (alY.aio & (alY.aiU ^ 0xFFFFFFFF));
    alY.ajU = (alY.akt ^ alY.ajU);
    alY.akg = (alY.ajU ^ alY.akg);
    // ajP works as a selector mask in the steps that follow: x & ajP keeps the bits where ajP is
    // set, and x & ~ajP keeps the rest.
    alY.akg = (alY.ajP & alY.akg);
    alY.akt = (alY.aiE & alY.akt);
    alY.akt = (alY.aio ^ alY.akt);
    alY.ajU = (alY.aiU & alY.aio);
    alY.alk = (alY.ajU ^ alY.alk);
    alY.alk = (alY.aiM & (alY.alk ^ 0xFFFFFFFF));
    alY.alk = (alY.akt ^ alY.alk);
    alY.alg = (alY.aiE & alY.ajU);
    alY.alg = (alY.aiM & (alY.alg ^ 0xFFFFFFFF));
    alY.alg = (alY.akz ^ alY.alg);
    alY.akg = (alY.alg ^ alY.akg);
    alY.alg = (alY.akg | alY.akA);
    alY.akg = (alY.akA & alY.akg);
    alY.akz = (alY.aiE & (alY.ajU ^ 0xFFFFFFFF));
    alY.akz = (alY.aiM & (alY.akz ^ 0xFFFFFFFF));
    alY.akB = (alY.aiE & (alY.ajU ^ 0xFFFFFFFF));
    alY.akB = (alY.aiU ^ alY.akB);
    alY.akb = (alY.akB ^ alY.akb);
    alY.akb = (alY.ajP & (alY.akb ^ 0xFFFFFFFF));
    alY.als = (alY.ajU ^ alY.als);
    alY.akB = (alY.aiM & alY.als);
    alY.akB = (alY.akt ^ alY.akB);
    alY.akB = (alY.ajP & (alY.akB ^ 0xFFFFFFFF));
    alY.als = (alY.aiM & alY.als);
    alY.ajU = (alY.aio & (alY.ajU ^ 0xFFFFFFFF));
    alY.ajy = (alY.ajU ^ alY.ajy);
    alY.als = (alY.ajy ^ alY.als);
    alY.als = (alY.ajP & (alY.als ^ 0xFFFFFFFF));
    alY.als = (alY.alk ^ alY.als);
    alY.ajU = (alY.aiE & (alY.ajU ^ 0xFFFFFFFF));
    alY.ajU = (alY.aiU ^ alY.ajU);
    alY.alc = (alY.ajU ^ alY.alc);
    alY.akb = (alY.alc ^ alY.akb);
    alY.alc = (alY.akb | alY.akA);
    alY.alc = (alY.als ^ alY.alc);
    // The ajf read here is the value it got from ajq earlier. ajf is reassigned much later from
    // ajJ & ajf, so this step depends on staying before that point.
    alY.alc = (alY.alc ^ alY.ajf);
    alY.alm = (alY.alc & (alY.alm ^ 0xFFFFFFFF));
    alY.akb = (alY.akA & alY.akb);
    alY.akb = (alY.als ^ alY.akb);
    // aiR is folded here. The reads of aiR at the start of d used its entry value, so the two
    // groups of reads see different values.
    alY.aiR = (alY.akb ^ alY.aiR);
    alY.akb = (alY.akx & (alY.aiR ^ 0xFFFFFFFF));
    alY.akz = (alY.ajU ^ alY.akz);
    alY.akB = (alY.akz ^ alY.akB);
    alY.akg = (alY.akB ^ alY.akg);
    alY.ajj = (alY.akg ^ alY.ajj);
    alY.alg = (alY.akB ^ alY.alg);
    alY.ajt = (alY.alg ^ alY.ajt);
    // alg ends as aij ^ (ajt & ~aij), which equals aij | ajt. akB then takes ajt & aij.
    alY.alg = (alY.ajt & (alY.aij ^ 0xFFFFFFFF));
    alY.alg = (alY.aij ^ alY.alg);
    alY.akB = (alY.ajt & alY.aij);
    alY.ajT = (alY.aiU | alY.ajT);
    alY.ajT = (alY.akI ^ alY.ajT);
    alY.ajT = (alY.aiq & (alY.ajT ^ 0xFFFFFFFF));
    alY.ajT = (alY.akZ ^ alY.ajT);
    alY.ajB = (alY.ajT ^ alY.ajB);
    alY.aiF = (alY.ajB ^ alY.aiF);
    alY.akd = (alY.aiU | alY.akd);
    alY.akd = (alY.ajI ^ alY.akd);
    alY.akd = (alY.aiq & (alY.akd ^ 0xFFFFFFFF));
    alY.akd = (alY.akj ^ alY.akd);
    alY.akd = (alY.ajs & (alY.akd ^ 0xFFFFFFFF));
    alY.akd = (alY.akr ^ alY.akd);
    alY.ain = (alY.akd ^ alY.ain);
    // Several combinations of ain and aiD are derived in a row. akr and ajB both end as aiD &
    // ~ain, and akg equals akj (ain & ~aiD). For example, ain = 1100 and aiD = 1010 give akd 1000,
    // akr 0010, akj 0100, akZ 0110 and akI 1110.
    alY.akd = (alY.ain & alY.aiD);
    alY.akr = (alY.aiD & (alY.akd ^ 0xFFFFFFFF));
    alY.akj = (alY.ain & (alY.aiD ^ 0xFFFFFFFF));
    alY.ajI = (alY.akj & (alY.aiT ^ 0xFFFFFFFF));
    alY.ajB = (alY.aiD & (alY.ain ^ 0xFFFFFFFF));
    alY.ajT = (alY.aiT & alY.ajB);
    alY.akZ = (alY.ain ^ alY.aiD);
    alY.akI = (alY.aiD | alY.ain);
    alY.akg = (alY.akI & (alY.aiD ^ 0xFFFFFFFF));
    alY.akS = (alY.aiU | alY.akS);
    alY.akS = (alY.aks ^ alY.akS);
    alY.akS = (alY.akS & alY.aiq);
    alY.akS = (alY.aki ^ alY.akS);
    alY.akS = (alY.akS & alY.ajs);
    alY.akS = (alY.aln ^ alY.akS);
    alY.aiz = (alY.akS ^ alY.aiz);
    alY.akm = (alY.ajf & (alY.akm ^ 0xFFFFFFFF));
    alY.akm = (alY.aiw ^ alY.akm);
    alY.akm = (alY.ajR | alY.akm);
    alY.akq = (alY.ajf & alY.akq);
    alY.akq = (alY.akp ^ alY.akq);
    alY.ald = (alY.akq ^ alY.ald);
    alY.aiy = (alY.ald ^ alY.aiy);
    // ald is now aiy ^ aiW. aiO, read throughout this stretch, is updated only much later from
    // ale, so every read here sees its earlier value.
    alY.ald = (alY.aiy ^ alY.aiW);
    alY.akq = (alY.ald & alY.aiO);
    alY.akq = (alY.ale ^ alY.akq);
    alY.ajC = (alY.akq ^ alY.ajC);
    // ale becomes ajs | (aiy & ~ajs), which is ajs | aiy, before it is masked by ~aiW.
    alY.akq = (alY.aiy & (alY.ajs ^ 0xFFFFFFFF));
    alY.ale = (alY.ajs | alY.akq);
    alY.ale = (alY.ale & (alY.aiW ^ 0xFFFFFFFF));
    // akp becomes akq ^ (akq & ~aiW), which is akq & aiW, before it is masked with aiO.
    alY.akp = (alY.akq & (alY.aiW ^ 0xFFFFFFFF));
    alY.akp = (alY.akq ^ alY.akp);
    alY.akp = (alY.akp & alY.aiO);
    alY.aiw = (alY.akq ^ alY.aiW);
    alY.aiw = (alY.aiO & alY.aiw);
    alY.akq = (alY.aiW | alY.akq);
    alY.akS = (alY.aiy ^ alY.ajs);
    alY.akP = (alY.akS ^ alY.akP);
    alY.aln = (alY.aiy & (alY.aiW ^ 0xFFFFFFFF));
    alY.ajz = (alY.aln ^ alY.ajz);
    alY.ajz = (alY.ajz & (alY.aiG ^ 0xFFFFFFFF));
    alY.aln = (alY.aiy & (alY.aiW ^ 0xFFFFFFFF));
    alY.aln = (alY.akS ^ alY.aln);
    alY.aln = (alY.aln & alY.aiO);
    alY.aln = (alY.ale ^ alY.aln);
    alY.aln = (alY.aiG | alY.aln);
    alY.ale = (alY.aiy | alY.ajs);
    alY.aki = (alY.aiO & (alY.ale ^ 0xFFFFFFFF));
    alY.aki = (alY.ald ^ alY.aki);
    alY.ajK = (alY.aki ^ alY.ajK);
    alY.ale = (alY.aiW | alY.ale);
    alY.ale = (alY.aiy ^ alY.ale);
    alY.aki = (alY.ajs & (alY.aiy ^ 0xFFFFFFFF));
    alY.ald = (alY.ajs & (alY.aki ^ 0xFFFFFFFF));
    alY.ald = (alY.aiW | alY.ald);
    alY.ald = (alY.aki ^ alY.ald);
    alY.ald = (alY.aiO & alY.ald);
    alY.ald = (alY.akS ^ alY.ald);
    alY.alo = (alY.ald ^ alY.alo);
    alY.ajH = (alY.aki ^ alY.ajH);
    alY.ajH = (alY.ajH & (alY.aiG ^ 0xFFFFFFFF));
    alY.ajH = (alY.akp ^ alY.ajH);
    alY.ajH = (alY.aiq & (alY.ajH ^ 0xFFFFFFFF));
    alY.ajH = (alY.ajK ^ alY.ajH);
    alY.aiP = (alY.ajH ^ alY.aiP);
    // Several combinations of aiP and aiz are built here. ajK reduces to aiP & aiz, the same value
    // stored in ald, and ajU reduces to aiz | aiP, the same as aks. For example, aiP = 1100 and
    // aiz = 1010 give ajH 0100, ajK 1000, akz 0010 and als 0110.
    alY.ajH = (alY.aiP & (alY.aiz ^ 0xFFFFFFFF));
    alY.ajK = (alY.aiP & (alY.ajH ^ 0xFFFFFFFF));
    alY.akp = (alY.aij | alY.aiP);
    alY.ald = (alY.aiP & alY.aiz);
    alY.akS = (alY.ald & alY.aij);
    alY.aks = (alY.aiz | alY.aiP);
    alY.akz = (alY.aiz & (alY.aiP ^ 0xFFFFFFFF));
    alY.ajU = (alY.akz | alY.aiP);
    alY.als = (alY.aiz ^ alY.aiP);
    alY.alk = (alY.aij | alY.als);
    alY.aki = (alY.aiW | alY.aki);
    alY.aiw = (alY.aki ^ alY.aiw);
    alY.akV = (alY.aiw ^ alY.akV);
    alY.akV = (alY.aiq & alY.akV);
    alY.akV = (alY.alo ^ alY.akV);
    alY.ajh = (alY.akV ^ alY.ajh);
    alY.akV = (alY.aiy & alY.ajs);
    alY.akq = (alY.akV ^ alY.akq);
    alY.akq = (alY.aiO | alY.akq);
    alY.akq = (alY.akH ^ alY.akq);
    alY.ajZ = (alY.akq ^ alY.ajZ);
    alY.ajZ = (alY.ajZ & alY.aiq);
    alY.ajZ = (alY.ajC ^ alY.ajZ);
    alY.aiL = (alY.ajZ ^ alY.aiL);
    // ajZ, ajC, akq, akH and aiw are all derived from the freshly folded aiL, so they must follow
    // its update. akH and aiw both start as aip & ~aiL.
    alY.ajZ = (alY.aiL | alY.aip);
    alY.ajZ = (alY.aiT & (alY.ajZ ^ 0xFFFFFFFF));
    alY.ajC = (alY.aiL | alY.aiT);
    alY.akq = (alY.aiL | alY.aip);
    alY.akH = (alY.aip & (alY.aiL ^ 0xFFFFFFFF));
    // alo and akH receive the same masked value, aip & ~aiL & ~aiT. They are later combined with
    // different terms.
    alY.alo = (alY.akH & (alY.aiT ^ 0xFFFFFFFF));
    alY.akH = (alY.akH & (alY.aiT ^ 0xFFFFFFFF));
    alY.aiw = (alY.aip & (alY.aiL ^ 0xFFFFFFFF));
    alY.akV = (alY.akV & (alY.aiW ^ 0xFFFFFFFF));
    alY.aki = (alY.akV & alY.aiO);
    alY.aki = (alY.akP ^ alY.aki);
    alY.ajz = (alY.aki ^ alY.ajz);
    alY.ajz = (alY.aiq & (alY.ajz ^ 0xFFFFFFFF));
    alY.akV = (alY.aiO & (alY.akV ^ 0xFFFFFFFF));
    alY.akV = (alY.ale ^ alY.akV);
    alY.aln = (alY.akV ^ alY.aln);
    alY.ajz = (alY.aln ^ alY.ajz);
    alY.ajl = (alY.ajz ^ alY.ajl);
    alY.ajz = (alY.ajl & (alY.aij ^ 0xFFFFFFFF));
    
    alY.aku = (alY.ajf & (alY.aku ^ 0xFFFFFFFF));
    alY.aku = (alY.aka ^ alY.aku);
    alY.akm = (alY.aku ^ alY.akm);
    // aiC is folded with akm, which combines aku and the earlier akm. Almost every step in the
    // block below then masks with aiC or its complement, or ORs with it.
    alY.aiC = (alY.akm ^ alY.aiC);
    alY.akm = (alY.aim & (alY.aiC ^ 0xFFFFFFFF));
    alY.akm = (alY.akN ^ alY.akm);
    alY.akm = (alY.akm & (alY.aiu ^ 0xFFFFFFFF));
    
    alY.alq = (alY.aiC | alY.alq);
    alY.alq = (alY.ajW ^ alY.alq);
    alY.alq = (alY.alq ^ alY.aiu);
    alY.aku = (alY.ajX & (alY.aiC ^ 0xFFFFFFFF));
    alY.aku = (alY.akv ^ alY.aku);
    alY.aka = (alY.aiC | alY.ajW);
    alY.aka = (alY.aim ^ alY.aka);
    alY.akn = (alY.aka ^ alY.akn);
    alY.aka = (alY.aiS & (alY.aiC ^ 0xFFFFFFFF));
    alY.aka = (alY.ajX ^ alY.aka);
    alY.aka = (alY.aka & alY.aiu);
    
    // aln and akV both start as aiC | aiS. aln becomes ajW ^ that value and is ORed with aiu. akV
    // is XOR-ed into ale before it is overwritten.
    alY.aln = (alY.aiC | alY.aiS);
    alY.aln = (alY.ajW ^ alY.aln);
    alY.aln = (alY.aiu | alY.aln);
    alY.akV = (alY.aiC | alY.aiS);
    alY.ale = (alY.akv ^ alY.aiC);
    alY.ale = (alY.aiu & (alY.ale ^ 0xFFFFFFFF));
    alY.ale = (alY.akV ^ alY.ale);
    alY.ale = (alY.ajo | alY.ale);
    alY.akV = (alY.aim & (alY.aiC ^ 0xFFFFFFFF));
    alY.akV = (alY.aiu | alY.akV);
    // aki becomes akN ^ (akN & ~aiC), which is akN & aiC. That value is folded into akF, akm, aka
    // and alp before aki is reused.
    alY.aki = (alY.akN & (alY.aiC ^ 0xFFFFFFFF));
    alY.aki = (alY.akN ^ alY.aki);
    alY.akF = (alY.aki ^ alY.akF);
    alY.akF = (alY.ajo | alY.akF);
    alY.akm = (alY.aki ^ alY.akm);
    alY.akm = (alY.ajo | alY.akm);
    alY.aka = (alY.aki ^ alY.aka);
    alY.aka = (alY.aka & (alY.ajo ^ 0xFFFFFFFF));
    alY.aka = (alY.aiC ^ alY.aka);
    alY.aka = (alY.aiK & (alY.aka ^ 0xFFFFFFFF));
    alY.alp = (alY.aki ^ alY.alp);
    
    alY.aki = (alY.aiu | alY.aiC);
    alY.ale = (alY.aki ^ alY.ale);
    alY.ale = (alY.aiK & (alY.ale ^ 0xFFFFFFFF));
    alY.aki = (alY.akv & (alY.aiC ^ 0xFFFFFFFF));
    alY.aki = (alY.aiS ^ alY.aki);
    alY.aki = (alY.aki & alY.aiu);
    alY.aki = (alY.aiS ^ alY.aki);
    alY.aki = (alY.ajo | alY.aki);
    
    alY.akP = (alY.aiC | alY.ajW);
    // akN is overwritten only after all reads of its earlier value above. It then holds ajX ^ (akN
    // & ~aiC).
    alY.akN = (alY.akN & (alY.aiC ^ 0xFFFFFFFF));
    alY.akN = (alY.ajX ^ alY.akN);
    alY.ajG = (alY.akN ^ alY.ajG);
    alY.ajG = (alY.ajG & (alY.ajo ^ 0xFFFFFFFF));
    alY.ajG = (alY.alq ^ alY.ajG);
    alY.alq = (alY.akE & (alY.aiC ^ 0xFFFFFFFF));
    alY.alq = (alY.aim ^ alY.alq);
    alY.alq = (alY.alq & alY.aiu);
    alY.alq = (alY.akP ^ alY.alq);
    alY.akF = (alY.alq ^ alY.akF);
    alY.akv = (alY.akv & (alY.aiC ^ 0xFFFFFFFF));
    alY.akv = (alY.ajW ^ alY.akv);
    alY.ajW = (alY.aiu & (alY.akv ^ 0xFFFFFFFF));
    alY.ajW = (alY.aku ^ alY.ajW);
    alY.aki = (alY.ajW ^ alY.aki);
    alY.ale = (alY.aki ^ alY.ale);
    // aiZ is folded here. It is later read as a mask in the ajv, akK, akG and akS steps, which
    // therefore see this new value.
    alY.aiZ = (alY.ale ^ alY.aiZ);
    alY.akV = (alY.akv ^ alY.akV);
    alY.akm = (alY.akV ^ alY.akm);
    alY.aka = (alY.akm ^ alY.aka);
    alY.aiV = (alY.aka ^ alY.aiV);
    alY.alr = (alY.aiC | alY.alr);
    
    alY.alr = (alY.akE ^ alY.alr);
    alY.aln = (alY.alr ^ alY.aln);
    alY.aln = (alY.aln & (alY.ajo ^ 0xFFFFFFFF));
    alY.aln = (alY.alp ^ alY.aln);
    alY.aln = (alY.aiK & (alY.aln ^ 0xFFFFFFFF));
    alY.aln = (alY.akF ^ alY.aln);
    // aiH is folded and becomes the main selector of the next block, where ail, akO, alc, aiP and
    // aij are combined with it in many ways.
    alY.aiH = (alY.aln ^ alY.aiH);
    alY.aln = (alY.ail | alY.aiH);
    alY.ajY = (alY.aln ^ alY.ajY);
    alY.alm = (alY.ajY ^ alY.alm);
    alY.alm = (alY.aiP & (alY.alm ^ 0xFFFFFFFF));
    alY.aln = (alY.akO | alY.aln);
    alY.aln = (alY.alc | alY.aln);
    
    alY.ajU = (alY.aiH & alY.ajU);
    alY.ajU = (alY.aiP ^ alY.ajU);
    alY.akF = (alY.akO | alY.aiH);
    alY.alp = (alY.aiH & alY.akz);
    alY.akE = (alY.ail ^ alY.aiH);
    alY.aka = (alY.alc | alY.akE);
    alY.akm = (alY.akE & (alY.akO ^ 0xFFFFFFFF));
    alY.akm = (alY.ail ^ alY.akm);
    alY.akV = (alY.akE ^ alY.akO);
    
    alY.akv = (alY.akE & (alY.akO ^ 0xFFFFFFFF));
    alY.ale = (alY.aiH & alY.aiP);
    alY.ale = (alY.aij | alY.ale);
    alY.ale = (alY.ajU ^ alY.ale);
    // ajU = ail & ~aiH is first used by aki and ajW. Only after that is it masked by ~alc, so the
    // masking step has to come after those reads.
    alY.ajU = (alY.ail & (alY.aiH ^ 0xFFFFFFFF));
    alY.aki = (alY.ajU & (alY.akO ^ 0xFFFFFFFF));
    alY.aki = (alY.aki & (alY.alc ^ 0xFFFFFFFF));
    alY.aln = (alY.ajU ^ alY.aln);
    alY.aln = (alY.aiP & (alY.aln ^ 0xFFFFFFFF));
    alY.ajW = (alY.ajU | alY.aiH);
    alY.aku = (alY.ajW ^ alY.akO);
    alY.aki = (alY.aku ^ alY.aki);
    alY.ajU = (alY.ajU & (alY.alc ^ 0xFFFFFFFF));
    alY.ajU = (alY.ajY ^ alY.ajU);
    alY.ajU = (alY.aiP & alY.ajU);
    alY.ajU = (alY.aki ^ alY.ajU);
    
    // aki is reset to aiH & ail. The aki that was folded into ajU just above has already been
    // consumed.
    alY.aki = (alY.aiH & alY.ail);
    alY.ajY = (alY.aki & (alY.alc ^ 0xFFFFFFFF));
    alY.ajY = (alY.akm ^ alY.ajY);
    alY.ajY = (alY.aiP & (alY.ajY ^ 0xFFFFFFFF));
    alY.aku = (alY.aki & (alY.akO ^ 0xFFFFFFFF));
    alY.aku = (alY.aki ^ alY.aku);
    alY.aka = (alY.aku ^ alY.aka);
    alY.aka = (alY.aiP & (alY.aka ^ 0xFFFFFFFF));
    alY.aku = (alY.aku & (alY.alc ^ 0xFFFFFFFF));
    alY.aku = (alY.akF ^ alY.aku);
    alY.ajY = (alY.aku ^ alY.ajY);
    
    alY.aki = (alY.alc | alY.aki);
    alY.aki = (alY.akV ^ alY.aki);
    alY.aln = (alY.aki ^ alY.aln);
    alY.aki = (alY.als ^ alY.aiH);
    alY.akV = (alY.aiH & (alY.akz ^ 0xFFFFFFFF));
    alY.akV = (alY.ald ^ alY.akV);
    alY.aku = (alY.aiH & alY.ald);
    alY.alk = (alY.aku ^ alY.alk);
    alY.aku = (alY.aiH & (alY.akO ^ 0xFFFFFFFF));
    alY.akT = (alY.aiH ^ alY.akT);
    alY.akF = (alY.alc & (alY.akT ^ 0xFFFFFFFF));
    alY.akF = (alY.akm ^ alY.akF);
    alY.aka = (alY.akF ^ alY.aka);
    
    alY.akF = (alY.aiH & (alY.als ^ 0xFFFFFFFF));
    alY.akF = (alY.als ^ alY.akF);
    alY.aks = (alY.aiH & (alY.aks ^ 0xFFFFFFFF));
    alY.aks = (alY.akz ^ alY.aks);
    // akm = aiH & ~ail, and alq = aiH & ~akm, which reduces to aiH & ail. For example, aiH = 1100
    // and ail = 1010 give akm 0100 and alq 1000.
    alY.akm = (alY.aiH & (alY.ail ^ 0xFFFFFFFF));
    alY.alq = (alY.aiH & (alY.akm ^ 0xFFFFFFFF));
    alY.akP = (alY.akO | alY.alq);
    alY.akP = (alY.akE ^ alY.akP);
    alY.akP = (alY.akP & (alY.alc ^ 0xFFFFFFFF));
    alY.akP = (alY.akT ^ alY.akP);
    alY.alm = (alY.akP ^ alY.alm);
    
    alY.akv = (alY.alq ^ alY.akv);
    alY.aku = (alY.alq ^ alY.aku);
    // alq becomes akm ^ (akm & ~akO), which is akm & akO. Two steps later akT becomes akm ^ (akO |
    // akm), which is akO & ~akm.
    alY.alq = (alY.akm & (alY.akO ^ 0xFFFFFFFF));
    alY.alq = (alY.akm ^ alY.alq);
    alY.akP = (alY.aiP & (alY.alq ^ 0xFFFFFFFF));
    alY.akT = (alY.akO | alY.akm);
    alY.akT = (alY.akm ^ alY.akT);
    alY.akT = (alY.alc & (alY.akT ^ 0xFFFFFFFF));
    alY.akT = (alY.akE ^ alY.akT);
    alY.akP = (alY.akT ^ alY.akP);
    alY.akT = (alY.alc | alY.akm);
    alY.akT = (alY.aku ^ alY.akT);
    alY.akT = (alY.aiP & alY.akT);
    alY.akT = (alY.alq ^ alY.akT);
    alY.akm = (alY.akO | alY.akm);
    alY.akm = (alY.ajW ^ alY.akm);
    alY.akm = (alY.alc | alY.akm);
    alY.akm = (alY.akv ^ alY.akm);
    alY.akm = (alY.akm ^ alY.aiP);
    
    // Each short group builds one value from aiH, aiP and aij plus a term from above. ajH, ajK and
    // aks are read and then overwritten inside their own groups, so the order within each group
    // cannot change.
    alY.akv = (alY.aiH & (alY.ajH ^ 0xFFFFFFFF));
    alY.akv = (alY.ajK ^ alY.akv);
    alY.ajW = (alY.aij | alY.akv);
    alY.ajW = (alY.aks ^ alY.ajW);
    alY.akv = (alY.aij | alY.akv);
    alY.akv = (alY.ajH ^ alY.akv);
    
    alY.aks = (alY.aiH & (alY.aiP ^ 0xFFFFFFFF));
    alY.aks = (alY.akz ^ alY.aks);
    alY.aks = (alY.aij | alY.aks);
    alY.aks = (alY.akV ^ alY.aks);
    
    alY.ajK = (alY.aiH & (alY.ajK ^ 0xFFFFFFFF));
    alY.ajK = (alY.als ^ alY.ajK);
    alY.ajK = (alY.aij | alY.ajK);
    alY.ajK = (alY.alp ^ alY.ajK);
    
    // alp becomes aiP ^ (aiH & ~aiP), which is aiP | aiH. als and alp then split that value by
    // aij.
    alY.alp = (alY.aiH & (alY.aiP ^ 0xFFFFFFFF));
    alY.alp = (alY.aiP ^ alY.alp);
    alY.als = (alY.alp & (alY.aij ^ 0xFFFFFFFF));
    alY.als = (alY.aiH ^ alY.als);
    alY.alp = (alY.aij | alY.alp);
    
    alY.ajH = (alY.aiH & alY.ajH);
    alY.ajH = (alY.aiP ^ alY.ajH);
    alY.alp = (alY.ajH ^ alY.alp);
    
    alY.akV = (alY.aij | alY.ajH);
    alY.akV = (alY.aki ^ alY.akV);
    
    alY.akz = (alY.aiH & (alY.aiP ^ 0xFFFFFFFF));
    alY.akz = (alY.aij | alY.akz);
    alY.akz = (alY.akF ^ alY.akz);
    
    alY.ald = (alY.aiH & alY.ald);
    alY.ald = (alY.aiz ^ alY.ald);
    alY.ald = (alY.aij & alY.ald);
    alY.ald = (alY.aki ^ alY.ald);
    
    alY.ajS = (alY.alr ^ alY.ajS);
    alY.ajS = (alY.ajo | alY.ajS);
    alY.ajS = (alY.akn ^ alY.ajS);
    alY.ajS = (alY.ajS & alY.aiK);
    alY.ajS = (alY.ajG ^ alY.ajS );
    
    // ajb is folded with ajS. The block that follows combines ajb, aip, aiL and aiT in many ways,
    // and ajS is immediately reused as scratch.
    alY.ajb = (alY.ajS ^ alY.ajb);
    alY.ajS = (alY.ajb & (alY.aip ^ 0xFFFFFFFF));
    
    // ajG = aip & ~ajb. akn then becomes ajG ^ (ajG & ~aiL), which is ajG & aiL, before it is
    // masked by ~aiT.
    alY.ajG = (alY.aip & (alY.ajb ^ 0xFFFFFFFF));
    alY.akn = (alY.ajG & (alY.aiL ^ 0xFFFFFFFF));
    alY.akn = (alY.ajG ^ alY.akn);
    alY.akn = (alY.akn & (alY.aiT ^ 0xFFFFFFFF));
    alY.ajG = (alY.ajG & (alY.aiL ^ 0xFFFFFFFF));
    alY.ajG = (alY.ajS ^ alY.ajG);
    // alr and ajG receive the same masked value. Both are kept because alr is later XOR-ed with
    // ajS and ajG with akq.
    alY.alr = (alY.ajG & (alY.aiT ^ 0xFFFFFFFF));
    alY.ajG = (alY.ajG & (alY.aiT ^ 0xFFFFFFFF));
    
    alY.aki = (alY.ajb ^ alY.aip);
    alY.akF = (alY.aki & (alY.aiL ^ 0xFFFFFFFF));
    
    // aku = aip & ~(ajb & aip) reduces to aip & ~ajb. That is the value ajG first held, recomputed
    // here because ajG has since been overwritten.
    alY.alq = (alY.ajb & alY.aip);
    alY.aku = (alY.aip & (alY.alq ^ 0xFFFFFFFF));
    alY.ajC = (alY.aku ^ alY.ajC);
    alY.akE = (alY.aiL | alY.aku);
    alY.akE = (alY.ajS ^ alY.akE);
    alY.akE = (alY.akE ^ alY.aiT);
    
    alY.akq = (alY.aku ^ alY.akq);
    alY.akN = (alY.akq & (alY.aiT ^ 0xFFFFFFFF));
    alY.ajG = (alY.akq ^ alY.ajG);
    alY.aiw = (alY.alq ^ alY.aiw);
    alY.alo = (alY.aiw ^ alY.alo);
    
    alY.ajX = (alY.alq & (alY.aiL ^ 0xFFFFFFFF));
    
    alY.ajX = (alY.ajX & (alY.aiT ^ 0xFFFFFFFF));
    alY.ajX = (alY.aku ^ alY.ajX);
    
    alY.aku = (alY.aiL | alY.alq);
    
    alY.ajy = (alY.aip | alY.ajb);
    alY.akt = (alY.ajy & (alY.aiL ^ 0xFFFFFFFF));
    
    // akC = ajy ^ (aiL | ajy) reduces to aiL & ~ajy before the XOR with aiT.
    alY.akC = (alY.aiL | alY.ajy);
    alY.akC = (alY.ajy ^ alY.akC);
    alY.akC = (alY.akC ^ alY.aiT);
    
    alY.ajq = (alY.aiL | alY.ajy);
    alY.ajq = (alY.ajS ^ alY.ajq);
    alY.ajD = (alY.ajq ^ alY.ajD);
    alY.ajq = (alY.ajy & (alY.aiL ^ 0xFFFFFFFF));
    alY.ajq = (alY.alq ^ alY.ajq);
    alY.ajq = (alY.ajq & (alY.aiT ^ 0xFFFFFFFF));
    alY.ajS = (alY.ajy & (alY.aip ^ 0xFFFFFFFF));
    alY.alr = (alY.ajS ^ alY.alr);
    alY.akF = (alY.ajS ^ alY.akF);
    alY.akH = (alY.akF ^ alY.akH);
    alY.akF = (alY.aiT & (alY.akF ^ 0xFFFFFFFF));
    alY.akF = (alY.akq ^ alY.akF);
    alY.akq = (alY.aiL | alY.ajS);
    alY.akq = (alY.alq ^ alY.akq);
    alY.akN = (alY.akq ^ alY.akN);
    alY.akt = (alY.ajS ^ alY.akt);
    alY.akt = (alY.aiT | alY.akt);
    alY.akt = (alY.aiw ^ alY.akt);
    alY.ajy = (alY.aiL | alY.ajy);
    alY.ajy = (alY.aki ^ alY.ajy);
    alY.ajq = (alY.ajy ^ alY.ajq);
    
    // ajf is reassigned from ajJ & ajf, ending its earlier role. The earlier reads of ajf in the
    // alc and akm steps used its older value.
    alY.ajf = (alY.ajJ & alY.ajf);
    alY.ajf = (alY.ajA ^ alY.ajf);
    alY.ajR = (alY.ajf | alY.ajR);
    alY.ajR = (alY.akK ^ alY.ajR);
    alY.aik = (alY.ajR ^ alY.aik);
    alY.ajR = (alY.aiA & alY.aik);
    alY.akK = (alY.aiA & (alY.ajR ^ 0xFFFFFFFF));
    alY.akK = (alY.aiI | alY.akK);
    alY.akK = (alY.aiQ & alY.akK);
    alY.ajE = (alY.ajR ^ alY.ajE);
    alY.ajE = (alY.aiQ & (alY.ajE ^ 0xFFFFFFFF));
    alY.akM = (alY.ajE ^ alY.akM);
    
    alY.akM = (alY.aju | alY.akM);
    alY.ajE = (alY.ajR & (alY.aiI ^ 0xFFFFFFFF));
    alY.ajE = (alY.ajR ^ alY.ajE);
    alY.ajR = (alY.aiQ & alY.ajE);
    alY.ajE = (alY.aiQ & (alY.ajE ^ 0xFFFFFFFF));
    // ajf = aik ^ aiA. ajA and ajJ both start as aiI | ajf, and XOR-ing ajJ with ajf leaves aiI &
    // ~ajf.
    alY.ajf = (alY.aik ^ alY.aiA);
    alY.ajA = (alY.aiI | alY.ajf);
    alY.ajJ = (alY.aiI | alY.ajf);
    alY.ajJ = (alY.ajf ^ alY.ajJ);
    alY.ajJ = (alY.aiQ & (alY.ajJ ^ 0xFFFFFFFF));
    
    // ajy becomes ajf ^ (ajf & ~aiI), which is ajf & aiI, and is then folded into both ajR and
    // akK.
    alY.ajy = (alY.ajf & (alY.aiI ^ 0xFFFFFFFF));
    alY.ajy = (alY.ajf ^ alY.ajy);
    alY.ajR = (alY.ajy ^ alY.ajR);
    alY.akK = (alY.ajy ^ alY.akK);
    alY.ajQ = (alY.ajf ^ alY.ajQ);
    alY.ajJ = (alY.ajQ ^ alY.ajJ);
    alY.ajJ = (alY.ais | alY.ajJ);
    alY.ajJ = (alY.akK ^ alY.ajJ);
    alY.ajJ = (alY.aju | alY.ajJ);
    alY.akK = (alY.aiQ & alY.ajQ);
    alY.ajQ = (alY.ajQ & (alY.aiQ ^ 0xFFFFFFFF));
    
    alY.ajf = (alY.aiI | alY.ajf);
    alY.ajf = (alY.aik ^ alY.ajf);
    alY.ajy = (alY.aik & (alY.aiA ^ 0xFFFFFFFF));
    alY.ajy = (alY.ajy ^ alY.aiI);
    alY.ajQ = (alY.ajy ^ alY.ajQ);
    alY.aki = (alY.aiI | alY.aik);
    alY.aki = (alY.aiQ & (alY.aki ^ 0xFFFFFFFF));
    alY.aki = (alY.ajf ^ alY.aki);
    alY.aki = (alY.aki & (alY.ais ^ 0xFFFFFFFF));
    
    alY.ajf = (alY.aik | alY.aiA);
    alY.aiw = (alY.aiQ & alY.ajf);
    alY.aiw = (alY.ajy ^ alY.aiw);
    alY.aki = (alY.aiw ^ alY.aki);
    alY.ajf = (alY.ajf & (alY.aiA ^ 0xFFFFFFFF));
    alY.akK = (alY.ajf ^ alY.akK);
    alY.akK = (alY.ais | alY.akK);
    alY.akK = (alY.ajR ^ alY.akK);
    alY.akK = (alY.aju & alY.akK);
    
    // akc is read here before it is assigned further down, so its entry value flows through ajw
    // into ajr.
    alY.ajw = (alY.aik | alY.ajw);
    alY.ajw = (alY.akc ^ alY.ajw);
    alY.ajr = (alY.ajw ^ alY.ajr);
    
    // ajr now drives the masks of the next block, which mixes it with aiF, aiV and the ajb-derived
    // values built just above.
    alY.ajw = (alY.aiV | alY.ajr);
    alY.akH = (alY.ajr & (alY.akH ^ 0xFFFFFFFF));
    alY.akH = (alY.ajG ^ alY.akH);
    alY.ajC = (alY.ajr & alY.ajC);
    alY.ajC = (alY.akn ^ alY.ajC);
    alY.ajC = (alY.ajC | alY.ajj);
    alY.akn = (alY.ajr & (alY.aiF ^ 0xFFFFFFFF));
    alY.ajG = (alY.aiF | alY.akn);
    
    alY.ajZ = (alY.ajr & (alY.ajZ ^ 0xFFFFFFFF));
    alY.ajZ = (alY.akN ^ alY.ajZ);
    
    alY.aku = (alY.ajr & (alY.aku ^ 0xFFFFFFFF));
    alY.aku = (alY.alr ^ alY.aku);
    alY.aku = (alY.ajj | alY.aku);
    
    alY.alr = (alY.aiF | alY.ajr);
    
    alY.ajX = (alY.ajr & alY.ajX);
    alY.ajX = (alY.akE ^ alY.ajX);
    alY.ajC = (alY.ajX ^ alY.ajC);
    // aim is folded with ajC. Earlier reads of aim used its entry value, while later ones, such as
    // aiw = ajo & aim near the end, see the new value.
    alY.aim = (alY.ajC ^ alY.aim);
    
    alY.ajq = (alY.ajr & (alY.ajq ^ 0xFFFFFFFF));
    alY.ajq = (alY.akF ^ alY.ajq);
    alY.aku = (alY.ajq ^ alY.aku);
    alY.aku = (alY.aku ^ alY.aiA);
    
    // ajq = ajr & aiF and akF = aiF & ~ajr. ajX = aiF & ~akF reduces to aiF & ajr, the same as
    // ajq.
    alY.ajq = (alY.ajr & alY.aiF);
    alY.akF = (alY.aiF & (alY.ajr ^ 0xFFFFFFFF));
    alY.ajC = (alY.aiV & (alY.akF ^ 0xFFFFFFFF));
    alY.ajX = (alY.aiF & (alY.akF ^ 0xFFFFFFFF));
    
    alY.ajD = (alY.ajr & alY.ajD);
    alY.ajD = (alY.akC ^ alY.ajD);
    alY.ajD = (alY.ajj | alY.ajD);
    alY.ajD = (alY.ajZ ^ alY.ajD);
    // aiG is folded here. Its later reads, when building akT and akM from aiy, see this value.
    alY.aiG = (alY.ajD ^ alY.aiG);
    
    alY.alo = (alY.ajr & alY.alo);
    alY.alo = (alY.akt ^ alY.alo);
    alY.alo = (alY.alo & (alY.ajj ^ 0xFFFFFFFF));
    alY.alo = (alY.akH ^ alY.alo);
    alY.aio = (alY.alo ^ alY.aio);
    
    alY.alo = (alY.ajr ^ alY.aiF);
    
    // akG, ajL and akQ are read before being assigned in this stretch, so their entry values feed
    // ait and air.
    alY.akG = (alY.aik | alY.akG);
    alY.akG = (alY.ajL ^ alY.akG);
    alY.ait = (alY.akG ^ alY.ait);
    alY.akG = (alY.aik & (alY.aiI ^ 0xFFFFFFFF));
    alY.akG = (alY.aiA ^ alY.akG);
    alY.ajE = (alY.akG ^ alY.ajE);
    alY.akG = (alY.aiI | alY.aik);
    alY.akG = (alY.aik ^ alY.akG);
    alY.ajL = (alY.aiQ & (alY.akG ^ 0xFFFFFFFF));
    alY.ajL = (alY.ajA ^ alY.ajL);
    alY.ajL = (alY.ais | alY.ajL);
    alY.akQ = (alY.aik | alY.akQ);
    alY.akQ = (alY.alf ^ alY.akQ);
    alY.air = (alY.akQ ^ alY.air);
    // air is folded just before and now acts as the selector. ale, alk, ajH, akz, alp and als each
    // take an air-masked term.
    alY.ale = (alY.air & alY.ale);
    alY.ale = (alY.akv ^ alY.ale);
    alY.ale = (alY.ajt & alY.ale);
    alY.alk = (alY.air & alY.alk);
    alY.alk = (alY.ajK ^ alY.alk);
    alY.alk = (alY.alk | alY.ajt);
    
    alY.ajH = (alY.air & alY.ajH);
    alY.ajH = (alY.akS ^ alY.ajH);
    alY.ajH = (alY.ajt | alY.ajH);
    alY.akz = (alY.air & alY.akz);
    alY.akz = (alY.ajW ^ alY.akz);
    alY.akz = (alY.akz & (alY.ajt ^ 0xFFFFFFFF));
    alY.alp = (alY.air & alY.alp);
    alY.alp = (alY.aks ^ alY.alp);
    alY.ajH = (alY.alp ^ alY.ajH);
    alY.aiY = (alY.ajH ^ alY.aiY);
    alY.als = (alY.air & (alY.als ^ 0xFFFFFFFF));
    alY.als = (alY.akV ^ alY.als);
    alY.alk = (alY.als ^ alY.alk);
    // aiK is folded. aio and aiK are then paired as alk, akV, ajH and alp, each read later in this
    // method.
    alY.aiK = (alY.alk ^ alY.aiK);
    alY.alk = (alY.aio & (alY.aiK ^ 0xFFFFFFFF));
    
    alY.alk = (alY.aio ^ alY.alk);
    alY.akV = (alY.aiK | alY.aio);
    alY.ajH = (alY.aio ^ alY.aiK);
    alY.alp = (alY.aio & (alY.aiK ^ 0xFFFFFFFF));
    alY.ale = (alY.als ^ alY.ale);
    alY.aiO = (alY.ale ^ alY.aiO);
    alY.akp = (alY.air & alY.akp);
    alY.akp = (alY.ald ^ alY.akp);
    alY.akz = (alY.akp ^ alY.akz);
    // ajP is folded here. Its earlier reads, in the akg, akb, akB and als steps, used the value it
    // had on entry.
    alY.ajP = (alY.akz ^ alY.ajP);
    alY.akz = (alY.aio | alY.ajP);
    alY.akp = (alY.aio & (alY.ajP ^ 0xFFFFFFFF));
    alY.ajv = (alY.ajv & (alY.aik ^ 0xFFFFFFFF));
    alY.ajv = (alY.akY ^ alY.ajv);
    // ajp is folded. akY = aiR ^ ajp, als and aks both equal ajp | aiR, and akS reduces to ajp &
    // aiR. For example, ajp = 1100 and aiR = 1010 give akY 0110, ale 0010, als 1110, ajW 0100 and
    // akS 1000.
    alY.ajp = (alY.ajv ^ alY.ajp);
    alY.ajv = (alY.aiZ & alY.ajp);
    alY.akY = (alY.aiR ^ alY.ajp);
    alY.ald = (alY.aiZ & alY.akY);
    alY.ale = (alY.aiR & (alY.ajp ^ 0xFFFFFFFF));
    alY.als = (alY.ajp | alY.ale);
    alY.aks = (alY.aiR | alY.ajp);
    alY.ajW = (alY.ajp & (alY.aiR ^ 0xFFFFFFFF));
    alY.akS = (alY.ajp & (alY.ajW ^ 0xFFFFFFFF));
    alY.ajK = (alY.ajh & (alY.ajW ^ 0xFFFFFFFF));
    
    alY.akv = (alY.aik & (alY.aiI ^ 0xFFFFFFFF));
    alY.akQ = (alY.akv & (alY.aiQ ^ 0xFFFFFFFF));
    alY.akQ = (alY.ais | alY.akQ);
    alY.akQ = (alY.ajQ ^ alY.akQ);
    alY.akM = (alY.akQ ^ alY.akM);
    alY.aiX = (alY.akM ^ alY.aiX);
    alY.akT = (alY.aiX & (alY.akT ^ 0xFFFFFFFF));
    alY.akT = (alY.akP ^ alY.akT);
    // aiy is folded a second time here. The reads of aiy in the ald and akq block above saw its
    // previous value.
    alY.aiy = (alY.akT ^ alY.aiy);
    alY.akT = (alY.aiy & (alY.aiG ^ 0xFFFFFFFF));
    alY.akP = (alY.aiO | alY.aiy);
    alY.akM = (alY.aiy & alY.aiG);
    alY.ajU = (alY.aiX & (alY.ajU ^ 0xFFFFFFFF));
    alY.ajU = (alY.alm ^ alY.ajU);
    alY.ajU = (alY.ajU ^ alY.aik);
    alY.alm = (alY.ajU & alY.aku);
    alY.aka = (alY.aiX & (alY.aka ^ 0xFFFFFFFF));
    alY.aka = (alY.akm ^ alY.aka);
    // This is aiU's second update. From here on, steps such as the akY, akH and aks ones built
    // with aiE read the new aiU.
    alY.aiU = (alY.aka ^ alY.aiU);
    alY.aka = (alY.aiU & (alY.aio ^ 0xFFFFFFFF));
    alY.akm = (alY.aio | alY.aiU);
    alY.ajY = (alY.aiX & alY.ajY);
    alY.ajY = (alY.aln ^ alY.ajY);
    alY.aiC = (alY.ajY ^ alY.aiC);
    alY.ajY = (alY.aiC & (alY.aiK ^ 0xFFFFFFFF));
    alY.aln = (alY.aiK | alY.aiC);
    alY.akv = (alY.aiQ & alY.akv);
    alY.akv = (alY.akG ^ alY.akv);
    alY.akv = (alY.ais | alY.akv);
    alY.akv = (alY.ajE ^ alY.akv);
    alY.akK = (alY.akv ^ alY.akK);
    // aiJ is folded. Its only earlier read, in the ajD step near the start, used the entry value.
    // The many reads of aiJ below use this one.
    alY.aiJ = (alY.akK ^ alY.aiJ);
    alY.akK = (alY.aiJ & (alY.aks ^ 0xFFFFFFFF));
    alY.akK = (alY.aiZ & alY.akK);
    alY.ajE = (alY.aiJ & (alY.ajp ^ 0xFFFFFFFF));
    alY.ajE = (alY.aiZ | alY.ajE);
    alY.aks = (alY.aks ^ alY.aiJ);
    alY.akK = (alY.aks ^ alY.akK);
    alY.akG = (alY.aiJ & alY.aiR);
    alY.akG = (alY.ajp ^ alY.akG);
    alY.akG = (alY.aiZ & alY.akG);
    alY.akQ = (alY.aiJ & (alY.ajW ^ 0xFFFFFFFF));
    alY.akQ = (alY.ale ^ alY.akQ);
    alY.ajQ = (alY.aiZ & alY.akQ);
    alY.ajQ = (alY.akS ^ alY.ajQ);
    alY.alf = (alY.aiJ & alY.als);
    alY.alf = (alY.aiR ^ alY.alf);
    alY.ajv = (alY.alf ^ alY.ajv);
    alY.ajv = (alY.ajh & alY.ajv);
    alY.alf = (alY.akO | alY.aiJ);
    alY.ajA = (alY.ail | alY.alf);
    alY.alf = (alY.ail | alY.alf);
    alY.alf = (alY.aiJ ^ alY.alf);
    
    alY.akH = (alY.aiJ & (alY.aiR ^ 0xFFFFFFFF));
    alY.akH = (alY.akY ^ alY.akH);
    alY.akt = (alY.aiZ & alY.akH);
    alY.akH = (alY.akH & (alY.aiZ ^ 0xFFFFFFFF));
    alY.ajD = (alY.aiJ & (alY.akS ^ 0xFFFFFFFF));
    alY.ajD = (alY.ajp ^ alY.ajD);
    alY.ajZ = (alY.aiJ & alY.akO);
    alY.akC = (alY.ajZ & (alY.aiR ^ 0xFFFFFFFF));
    alY.akC = (alY.akx ^ alY.akC);
    alY.akC = (alY.akC & (alY.akk ^ 0xFFFFFFFF));
    alY.akE = (alY.ajZ & (alY.ail ^ 0xFFFFFFFF));
    alY.akN = (alY.ajZ ^ alY.ail);
    alY.akN = (alY.akN | alY.aiR);
    alY.akN = (alY.ajZ ^ alY.akN);
    alY.akN = (alY.akk | alY.akN);
    alY.akc = (alY.aiJ & (alY.ajW ^ 0xFFFFFFFF));
    alY.akc = (alY.ajW ^ alY.akc);
    alY.akc = (alY.akc & (alY.aiZ ^ 0xFFFFFFFF));
    alY.akc = (alY.akQ ^ alY.akc);
    alY.ajK = (alY.akc ^ alY.ajK);
    alY.akc = (alY.akO ^ alY.aiJ);
    alY.ajA = (alY.akc ^ alY.ajA);
    alY.akQ = (alY.aiR & alY.ajA);
    alY.akQ = (alY.akk | alY.akQ);
    alY.ajA = (alY.aiR & (alY.ajA ^ 0xFFFFFFFF));
    alY.ajR = (alY.ail | alY.akc);
    alY.ajf = (alY.ajR | alY.aiR);
    alY.ajf = (alY.alf ^ alY.ajf);
    alY.akN = (alY.ajf ^ alY.akN);
    alY.akN = (alY.ait & alY.akN);
    alY.ajR = (alY.ajR & (alY.aiR ^ 0xFFFFFFFF));
    alY.ajf = (alY.aiJ & (alY.akO ^ 0xFFFFFFFF));
    alY.akb = (alY.ajf ^ alY.akb);
    alY.akb = (alY.akb & (alY.akk ^ 0xFFFFFFFF));
    alY.alf = (alY.ajf ^ alY.ail);
    alY.ajf = (alY.aiJ & (alY.ajf ^ 0xFFFFFFFF));
    alY.ajf = (alY.ail | alY.ajf);
    alY.ajf = (alY.ajZ ^ alY.ajf);
    alY.ajf = (alY.aiR & (alY.ajf ^ 0xFFFFFFFF));
    alY.ajf = (alY.akc ^ alY.ajf);
    alY.aiw = (alY.aiJ & alY.ajW);
    alY.aiw = (alY.ajW ^ alY.aiw);
    alY.aiw = (alY.aiZ & (alY.aiw ^ 0xFFFFFFFF));
    alY.aiw = (alY.aks ^ alY.aiw);
    alY.ajv = (alY.aiw ^ alY.ajv);
    alY.aiw = (alY.aiJ & (alY.aiR ^ 0xFFFFFFFF));
    alY.aiw = (alY.ajp ^ alY.aiw);
    alY.akH = (alY.aiw ^ alY.akH);
    alY.akH = (alY.ajh & (alY.akH ^ 0xFFFFFFFF));
    alY.aks = (alY.aiZ & (alY.aiw ^ 0xFFFFFFFF));
    alY.aks = (alY.ajD ^ alY.aks);
    alY.aks = (alY.ajh & alY.aks);
    
    // ajD = akY ^ (aiJ & ~akY), which is akY | aiJ, before it is XOR-ed with ald.
    alY.ajD = (alY.aiJ & (alY.akY ^ 0xFFFFFFFF));
    alY.ajD = (alY.akY ^ alY.ajD);
    alY.ald = (alY.ajD ^ alY.ald);
    alY.ald = (alY.ajh & (alY.ald ^ 0xFFFFFFFF));
    alY.ald = (alY.ajQ ^ alY.ald);
    alY.ald = (alY.ain | alY.ald);
    alY.ajD = (alY.aiZ & (alY.ajD ^ 0xFFFFFFFF));
    alY.ajQ = (alY.aiJ & (alY.ale ^ 0xFFFFFFFF));
    alY.ajQ = (alY.akY ^ alY.ajQ);
    alY.ajQ = (alY.aiZ | alY.ajQ);
    alY.ajQ = (alY.aiw ^ alY.ajQ);
    alY.aks = (alY.ajQ ^ alY.aks);
    alY.ald = (alY.aks ^ alY.ald);
    // aiq is folded a second time. Steps between its first update and this one, such as the ajY,
    // akr and aln steps, read the earlier value.
    alY.aiq = (alY.ald ^ alY.aiq);
    alY.akP = (alY.aiq & alY.akP);
    alY.ald = (alY.aiJ & (alY.aiR ^ 0xFFFFFFFF));
    alY.ald = (alY.akS ^ alY.ald);
    // akS becomes ald ^ (aiZ & ~ald), which is ald | aiZ.
    alY.akS = (alY.aiZ & (alY.ald ^ 0xFFFFFFFF));
    alY.akS = (alY.ald ^ alY.akS);
    alY.ald = (alY.aiJ & alY.ajp);
    alY.ald = (alY.akY ^ alY.ald);
    alY.akY = (alY.aiZ & alY.ald);
    alY.akY = (alY.aiR ^ alY.akY);
    alY.akY = (alY.ajh & alY.akY);
    alY.akY = (alY.akG ^ alY.akY);
    alY.akY = (alY.ain | alY.akY);
    
    alY.ajE = (alY.ald ^ alY.ajE);
    alY.akH = (alY.ajE ^ alY.akH);
    alY.akY = (alY.akH ^ alY.akY);
    alY.aiE = (alY.akY ^ alY.aiE);
    // aiE was just folded. akY = aiU & ~aiE, and akH = aiU & ~akY reduces to aiU & aiE.
    alY.akY = (alY.aiU & (alY.aiE ^ 0xFFFFFFFF));
    alY.akH = (alY.aiU & (alY.akY ^ 0xFFFFFFFF));
    alY.akm = (alY.akY ^ alY.akm);
    alY.akm = (alY.akm & (alY.ajP ^ 0xFFFFFFFF));
    alY.akm = (alY.aiE ^ alY.akm);
    alY.ajE = (alY.aio | alY.akY);
    alY.ajE = (alY.aiU ^ alY.ajE);
    alY.ajE = (alY.ajP | alY.ajE);
    alY.ald = (alY.aio | alY.akY);
    alY.akG = (alY.akY & (alY.aio ^ 0xFFFFFFFF));
    alY.aks = (alY.aiE & (alY.aiU ^ 0xFFFFFFFF));
    alY.ajQ = (alY.aio | alY.aks);
    alY.aiw = (alY.aio | alY.aks);
    alY.aiw = (alY.akH ^ alY.aiw);
    alY.akH = (alY.aiU | alY.aks);
    alY.ajQ = (alY.akH ^ alY.ajQ);
    alY.ajQ = (alY.ajP | alY.ajQ);
    alY.akH = (alY.akH & (alY.aio ^ 0xFFFFFFFF));
    alY.akH = (alY.aiE ^ alY.akH);
    alY.ajQ = (alY.akH ^ alY.ajQ);
    alY.aks = (alY.aks & (alY.aio ^ 0xFFFFFFFF));
    alY.aks = (alY.akY ^ alY.aks);
    alY.akp = (alY.aks ^ alY.akp);
    alY.aks = (alY.aiU | alY.aiE);
    alY.aka = (alY.aks ^ alY.aka);
    alY.aks = (alY.ajP & (alY.aka ^ 0xFFFFFFFF));
    alY.aks = (alY.aiE ^ alY.aks);
    alY.ajE = (alY.aka ^ alY.ajE);
    alY.aka = (alY.aiE ^ alY.aio);
    alY.akY = (alY.aka | alY.ajP);
    alY.akY = (alY.akG ^ alY.akY);
    alY.aka = (alY.aka | alY.ajP);
    alY.aka = (alY.aiw ^ alY.aka);
    alY.aiw = (alY.aiE ^ alY.aiU);
    alY.ald = (alY.aiw ^ alY.ald);
    alY.akz = (alY.ald ^ alY.akz);
    alY.ald = (alY.aiJ & alY.als);
    alY.ajD = (alY.ald ^ alY.ajD);
    alY.ajD = (alY.ajh & alY.ajD);
    alY.ajD = (alY.akK ^ alY.ajD);
    alY.ajD = (alY.ajD & (alY.ain ^ 0xFFFFFFFF));
    alY.ajD = (alY.ajK ^ alY.ajD);
    // ajo is folded a second time. The reads of ajo in the middle block, such as ale and akF, used
    // its first updated value.
    alY.ajo = (alY.ajD ^ alY.ajo);
    
    // ajD and ajK get the same ajo & ~aiY, and akK, ald and akH all get ajo & aiY. akG becomes aim
    // & (aiY ^ ajo).
    alY.ajD = (alY.ajo & (alY.aiY ^ 0xFFFFFFFF));
    alY.ajK = (alY.ajo & (alY.aiY ^ 0xFFFFFFFF));
    alY.akK = (alY.ajo & alY.aiY);
    alY.ald = (alY.ajo & alY.aiY);
    alY.aiw = (alY.ajo & alY.aim);
    alY.akG = (alY.aiY ^ alY.ajo);
    alY.akG = (alY.aim & alY.akG);
    
    alY.akH = (alY.ajo & alY.aiY);
    alY.als = (alY.aiJ & alY.als);
    alY.als = (alY.ale ^ alY.als);
    alY.akt = (alY.als ^ alY.akt);
    alY.akt = (alY.ajh & (alY.akt ^ 0xFFFFFFFF));
    alY.akt = (alY.akS ^ alY.akt);
    alY.akt = (alY.akt & (alY.ain ^ 0xFFFFFFFF));
    alY.akt = (alY.ajv ^ alY.akt);
    // aje is folded with the akt result. aje is not read anywhere else in this method.
    alY.aje = (alY.akt ^ alY.aje);
    alY.akt = (alY.akO & (alY.aiJ ^ 0xFFFFFFFF));
    alY.ajv = (alY.akt | alY.aiJ);
    alY.akS = (alY.ajv & (alY.ail ^ 0xFFFFFFFF));
    alY.akS = (alY.akO ^ alY.akS);
    alY.ajR = (alY.akS ^ alY.ajR);
    alY.akQ = (alY.ajR ^ alY.akQ);
    alY.akN = (alY.akQ ^ alY.akN);
    // akN is XOR-ed with aiI. From this value, akQ and als both take aku | akN, and ajR and ale
    // both take akN & ~aku.
    alY.akN = (alY.akN ^ alY.aiI);
    alY.akQ = (alY.aku | alY.akN);
    alY.ajR = (alY.akN & (alY.aku ^ 0xFFFFFFFF));
    alY.als = (alY.aku | alY.akN);
    alY.ale = (alY.akN & (alY.aku ^ 0xFFFFFFFF));
    alY.ajA = (alY.akS ^ alY.ajA);
    alY.ajv = (alY.ajv & (alY.ail ^ 0xFFFFFFFF));
    alY.ajv = (alY.ajv & (alY.aiR ^ 0xFFFFFFFF));
    alY.ajv = (alY.akE ^ alY.ajv);
    alY.ajv = (alY.ait & (alY.ajv ^ 0xFFFFFFFF));
    // akU still holds akO & ~ail from much earlier. Here it is folded with akt and then shaped by
    // aiR and akk.
    alY.akU = (alY.akt ^ alY.akU);
    alY.akU = (alY.akU | alY.aiR);
    alY.akU = (alY.ail ^ alY.akU);
    alY.akU = (alY.akk | alY.akU);
    alY.akE = (alY.ail | alY.akt);
    alY.akE = (alY.akO ^ alY.akE);
    alY.ajW = (alY.aiR & alY.akE);
    alY.ajW = (alY.alf ^ alY.ajW);
    alY.ajW = (alY.ajW & (alY.akk ^ 0xFFFFFFFF));
    alY.ajW = (alY.ajf ^ alY.ajW);
    alY.akE = (alY.akE & (alY.aiR ^ 0xFFFFFFFF));
    alY.akE = (alY.akc ^ alY.akE);
    alY.akU = (alY.akE ^ alY.akU);
    // akE becomes akt ^ (akt & ~ail), which is akt & ail, before the aiR mask and the XOR with
    // akx.
    alY.akE = (alY.akt & (alY.ail ^ 0xFFFFFFFF));
    alY.akE = (alY.akt ^ alY.akE);
    alY.akE = (alY.aiR & alY.akE);
    alY.akE = (alY.akx ^ alY.akE);
    alY.akC = (alY.akE ^ alY.akC);
    alY.akC = (alY.ait & (alY.akC ^ 0xFFFFFFFF));
    alY.akC = (alY.ajW ^ alY.akC);
    // aiW is folded from the akC result. Its earlier reads, in the ald, ale and akq steps, used
    // the entry value.
    alY.aiW = (alY.akC ^ alY.aiW);
    // akC and akE both become aiW & ~aiO, akx and ajf both become aiW & aiO, and ajW becomes aiO ^
    // aiW. For example, aiW = 1100 and aiO = 1010 give 0100, 1000 and 0110.
    alY.akC = (alY.aiW & (alY.aiO ^ 0xFFFFFFFF));
    alY.ajW = (alY.aiO ^ alY.aiW);
    alY.akE = (alY.aiW & (alY.aiO ^ 0xFFFFFFFF));
    alY.akx = (alY.aiW & alY.aiO);
    alY.ajf = (alY.aiW & alY.aiO);
    // The last step leaves ajy as akc ^ (ail | akt). Like every value here, it stays in the shared
    // t after d returns.
    alY.ajy = (alY.ail | alY.akt);
    alY.ajy = (alY.akc ^ alY.ajy);
  }
}
